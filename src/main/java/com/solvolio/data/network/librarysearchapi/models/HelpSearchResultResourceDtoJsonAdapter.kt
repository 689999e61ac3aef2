/*
 * Converts between JSON objects and HelpSearchResultResourceDto using Moshi. fromJson reads the
 * four known keys through String and Int delegate adapters, clears one mask bit per key seen, and
 * builds the object directly or through a cached default-argument constructor. toJson writes the
 * four properties in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchResultResourceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HelpSearchResultResourceDto>() {
  /**
   * The name order gives selectName indices 0 to 3, matching the mask bits cleared below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "offset", "length")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  /**
   * One boxed Int adapter serves both offset and length, so JSON null is accepted for them.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  @Volatile
  private var constructorRef: Constructor<HelpSearchResultResourceDto>? = null

  /**
   * Capacity 49 is 21 prefix characters, 27 of the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("HelpSearchResultResourceDto").append(')') }

  override fun fromJson(reader: JsonReader): HelpSearchResultResourceDto {
    reader.beginObject()
    var resourceId: String? = null
    var resourceVersion: String? = null
    var offset: Int? = null
    var length: Int? = null
    // Starts with all bits set; bit 0 is cleared for resourceId through bit 3 for length.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          resourceVersion = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          length = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // selectName does not consume an unknown name, so the name and value are both skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 means all four keys appeared. If only offset and length appeared, mask is -1 and
    // 0xfffffffb and 0xfffffff7, which is -13, so the reflective path gives the ids their
    // defaults.
    return if (mask == -16) {
      HelpSearchResultResourceDto(
        resourceId = resourceId,
        resourceVersion = resourceVersion,
        offset = offset,
        length = length
      )
    } else {
      // The constructor is looked up once and cached; its last two parameters are the mask and a
      // DefaultConstructorMarker.
      val localConstructor: Constructor<HelpSearchResultResourceDto> =
          this.constructorRef ?:
          HelpSearchResultResourceDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Passes null for the marker parameter.
      localConstructor.newInstance(
          resourceId,
          resourceVersion,
          offset,
          length,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HelpSearchResultResourceDto?) {
    // A null value throws here; nullable writes need nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name is written even for a null value; the writer's serializeNulls setting decides
    // whether that pair is kept.
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    nullableStringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("length")
    nullableIntAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
