/*
 * Converts VerseOfTheDayImageDto to and from JSON; all three keys are required. fromJson collects
 * values in nullable locals while it scans names. It fails at once on a JSON null and, after the
 * object closes, on any key it never saw. One delegate adapter serves both integers and another
 * serves the string. toJson writes width, height and url in that order.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class VerseOfTheDayImageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerseOfTheDayImageDto>() {
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VerseOfTheDayImageDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "url")

  /**
   * The primitive int adapter reads JSON numbers, and width and height share it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): VerseOfTheDayImageDto {
    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        1 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
            reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"width":10,"url":"x"} leaves height null here, so missingProperty fails on
    // "height".
    return VerseOfTheDayImageDto(
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerseOfTheDayImageDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
