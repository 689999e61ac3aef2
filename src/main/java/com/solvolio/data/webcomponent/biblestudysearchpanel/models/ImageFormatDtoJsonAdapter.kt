/*
 * Converts ImageFormatDto to and from a JSON object with url, width and height keys using Moshi.
 * fromJson reads the keys in any order into locals and records in a bitmask which of width and
 * height appeared. It then builds the object either directly or through a cached reflective
 * constructor that fills in defaults. toJson writes all three keys back in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ImageFormatDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageFormatDto>() {
  /**
   * selectName returns the index into this list, so the cases 0, 1 and 2 in fromJson depend on
   * this order, and unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "url",
  )

  /**
   * Uses the boxed Integer type so the value can be null; width and height share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType,
      emptySet(),
      "width",
  )

  /**
   * Looked up once and then reused; volatile so other threads see the stored value, and a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ImageFormatDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ImageFormatDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ImageFormatDto {
    var url: String? = null
    var width: Int? = null
    var height: Int? = null
    // Starts with all bits set; width clears bit 1 and height clears bit 2, even when the JSON
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        1 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          height = nullableIntAdapter.fromJson(reader)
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
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both width and height keys were present; with
    // only width the mask is 0xfffffffd and the else branch lets the defaults constructor supply
    // height.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ImageFormatDto(
          url = url ?: throw Util.missingProperty("url", "url", reader),
          width = width,
          height = height
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ImageFormatDto> = this.constructorRef ?:
          ImageFormatDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          url ?: throw Util.missingProperty("url", "url", reader),
          width,
          height,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImageFormatDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
