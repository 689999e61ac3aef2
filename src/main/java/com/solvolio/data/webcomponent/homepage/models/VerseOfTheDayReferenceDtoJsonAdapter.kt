/*
 * Reads and writes VerseOfTheDayReferenceDto as a JSON object with required "raw" and "rendered"
 * strings, which share one string adapter. Reading selects fields by index into the options table
 * and skips unknown keys. It rejects a JSON null at once and a missing key only after the object
 * ends. Writing emits raw and then rendered.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class VerseOfTheDayReferenceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerseOfTheDayReferenceDto>() {
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("VerseOfTheDayReferenceDto").append(')')
  }

  /**
   * The index order here fixes the when branches below: 0 is raw and 1 is rendered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("raw", "rendered")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "raw")

  public override fun fromJson(reader: JsonReader): VerseOfTheDayReferenceDto {
    var raw: String? = null
    var rendered: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw", reader)
        1 -> rendered = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rendered",
            "rendered", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including any nested object or array, are consumed,
          // so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each check runs in order, so when both keys are missing the error names "raw".
    return VerseOfTheDayReferenceDto(
        raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
        rendered = rendered ?: throw Util.missingProperty("rendered", "rendered", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerseOfTheDayReferenceDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value_.raw)
    writer.name("rendered")
    stringAdapter.toJson(writer, value_.rendered)
    writer.endObject()
  }
}
