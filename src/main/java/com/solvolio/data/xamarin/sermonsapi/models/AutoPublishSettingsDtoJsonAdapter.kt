/*
 * Reads and writes AutoPublishSettingsDto, whose three nullable properties each have a default.
 * fromJson records in a bit mask which keys appeared. When all three appeared, it calls the plain
 * constructor; otherwise it reflectively calls the synthetic defaults constructor so missing
 * properties receive their declared defaults. That constructor is cached in constructorRef after
 * the first lookup. toJson writes the three properties in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AutoPublishSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPublishSettingsDto>() {
  /**
   * selectName returns the position in this list, which also picks the mask bit: authorId is 0,
   * authorName 1, active 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorId", "authorName",
      "active")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authorName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  /**
   * Filled lazily on first use; volatile so other threads see the stored constructor, and a racing
   * duplicate lookup stores an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<AutoPublishSettingsDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AutoPublishSettingsDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AutoPublishSettingsDto {
    var authorId: Int? = null
    var authorName: String? = null
    var active: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authorId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          authorName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          active = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, so all three keys were present, whether or not
    // their values were null.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AutoPublishSettingsDto(
          authorId = authorId,
          authorName = authorName,
          active = active
      )
    }
    // Reflectively invoke the synthetic defaults constructor (with a default mask).
    val localConstructor: Constructor<AutoPublishSettingsDto> = this.constructorRef
        ?: AutoPublishSettingsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: when only authorName is present, bit 1 is cleared, giving 0xfffffffd, so authorId
    // and active use their defaults; null is passed for the marker parameter.
    return localConstructor.newInstance(
        authorId,
        authorName,
        active,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoPublishSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The nullable adapters write JSON null for null values; whether such a key is kept depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("authorId")
    nullableIntAdapter.toJson(writer, value_.authorId)
    writer.name("authorName")
    nullableStringAdapter.toJson(writer, value_.authorName)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }
}
