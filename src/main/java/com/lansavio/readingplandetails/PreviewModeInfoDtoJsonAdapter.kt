/*
 * Converts PreviewModeInfoDto to and from a JSON object with the keys isAuthenticated and
 * description, handing each value to an adapter taken from the Moshi instance. fromJson accepts
 * keys in any order and skips unknown ones. It tracks in a bit mask whether description appeared.
 * If it did, fromJson calls the constructor directly; if not, it uses Kotlin's defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes both keys on every
 * call.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PreviewModeInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PreviewModeInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isAuthenticated", "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAuthenticated")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Volatile makes a constructor cached on one thread visible to others; threads that race on
   * first use each look it up, and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<PreviewModeInfoDto>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PreviewModeInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): PreviewModeInfoDto {
    var isAuthenticated: Boolean? = null
    var description: String? = null
    // All bits start set; bit 1 (value 2) stands for description and is cleared once that key is
    // read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once instead of leaving the field unset.
        0 -> isAuthenticated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAuthenticated", "isAuthenticated", reader)
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, so this holds only when description was read;
    // {"isAuthenticated":true} keeps -1 and takes the reflective path.
    return if (mask0 == 0xfffffffd.toInt()) {
      PreviewModeInfoDto(
        isAuthenticated = isAuthenticated ?: throw Util.missingProperty("isAuthenticated", "isAuthenticated", reader),
        description = description
      )
    } else {
      val localConstructor: Constructor<PreviewModeInfoDto> = this.constructorRef ?:
          PreviewModeInfoDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      val localIsAuthenticated = isAuthenticated ?: throw Util.missingProperty("isAuthenticated", "isAuthenticated", reader)
      // The mask tells the defaults constructor which parameters to replace with their declared
      // defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(localIsAuthenticated, description, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PreviewModeInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isAuthenticated")
    booleanAdapter.toJson(writer, value_.isAuthenticated)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
