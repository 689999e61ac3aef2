/*
 * Maps PreferencesDto to and from a JSON object with four optional keys, matched by their index in
 * an options table. fromJson clears one bit per key read. If all four keys are present, it uses
 * the direct constructor. If any is missing, it uses the reflective defaults constructor, cached
 * after its first lookup. toJson writes all four names in a fixed order, including null values.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferencesDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferencesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sidebarIsExpanded",
      "sidebarWidthPixels", "draftMessage", "draftAttachment")

  /**
   * Asking for the boxed Boolean type gets Moshi's null-tolerant adapter, so a JSON null gives
   * null instead of an error; the Int adapter below works the same way.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "sidebarIsExpanded")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sidebarWidthPixels")

  /**
   * This single adapter serves both draftMessage and draftAttachment.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "draftMessage")

  @Volatile
  private var constructorRef: Constructor<PreferencesDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PreferencesDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PreferencesDto {
    var sidebarIsExpanded: Boolean? = null
    var sidebarWidthPixels: Int? = null
    var draftMessage: String? = null
    var draftAttachment: String? = null
    // Bits 0 to 3 stand for sidebarIsExpanded, sidebarWidthPixels, draftMessage and
    // draftAttachment; a cleared bit means the key was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sidebarIsExpanded = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sidebarWidthPixels = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          draftMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          draftAttachment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only sidebarWidthPixels and draftMessage arrive, the mask is -1 and ~2 and ~4 =
    // 0xfffffff9. That differs from 0xfffffff0, so the reflective path runs with bits 0 and 3 set,
    // and those two fields take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      PreferencesDto(
          sidebarIsExpanded = sidebarIsExpanded,
          sidebarWidthPixels = sidebarWidthPixels,
          draftMessage = draftMessage,
          draftAttachment = draftAttachment
      )
    } else {
      // The parameter types must match the defaults constructor exactly: the four property types
      // in declaration order, then the int mask and the marker class.
      val localConstructor: Constructor<PreferencesDto> = this.constructorRef ?:
          PreferencesDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              Int::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The arguments follow the same order; the final null fills the marker parameter.
      localConstructor.newInstance(
          sidebarIsExpanded,
          sidebarWidthPixels,
          draftMessage,
          draftAttachment,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreferencesDto?) {
    // Null input is rejected here; callers wanting to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sidebarIsExpanded")
    nullableBooleanAdapter.toJson(writer, value_.sidebarIsExpanded)
    writer.name("sidebarWidthPixels")
    nullableIntAdapter.toJson(writer, value_.sidebarWidthPixels)
    writer.name("draftMessage")
    nullableStringAdapter.toJson(writer, value_.draftMessage)
    writer.name("draftAttachment")
    nullableStringAdapter.toJson(writer, value_.draftAttachment)
    writer.endObject()
  }
}
