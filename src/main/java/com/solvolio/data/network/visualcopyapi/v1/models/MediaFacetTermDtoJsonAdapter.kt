/*
 * Reads and writes MediaFacetTermDto as a JSON object with the keys value and display, using one
 * nested string adapter for both. fromJson tracks found keys in a bitmask. It uses that mask to
 * choose between the plain constructor and a cached reflective one that fills in defaults. Unknown
 * keys are skipped.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaFacetTermDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaFacetTermDto>() {
  /**
   * Index 0 is value and index 1 is display.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "display")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<MediaFacetTermDto>? = null

  /**
   * The capacity is 39: 21 prefix characters, 17 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MediaFacetTermDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaFacetTermDto {
    var value: String? = null
    var display: String? = null
    // Bit 0 clears when value appears and bit 1 when display appears, even if the JSON value is
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          display = nullableStringAdapter.fromJson(reader)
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
    // If both keys are present the mask is 0xfffffffc. With only value present the mask is
    // 0xfffffffd, so display is defaulted through the reflective constructor.
    if (mask0 == 0xfffffffc.toInt()) {
      return MediaFacetTermDto(
        value = value,
        display = display
      )
    } else {
      // Cached after the first lookup; its arguments are the two values, the mask and a null
      // marker.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?:
          MediaFacetTermDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          value,
          display,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes both names, in the same order as options, whatever order the input had.
   */
  override fun toJson(writer: JsonWriter, value_: MediaFacetTermDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.endObject()
  }
}
