/*
 * Reads and writes BibleReferenceDto as a JSON object with the two required string keys raw and
 * text, using one String adapter for both. Keys may come in any order and unknown keys are
 * skipped. Since neither property has a default, the constructor is always called directly.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BibleReferenceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BibleReferenceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "raw")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BibleReferenceDto").append(')') }

  override fun fromJson(reader: JsonReader): BibleReferenceDto {
    var raw: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 or 1 follows the order in options. A JSON null throws unexpectedNull right away,
      // and a repeated key keeps the last value.
      when (reader.selectName(options)) {
        0 -> {
            // raw -> raw
            raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw", "raw",
                reader)}
        1 -> {
            // text -> text
            text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                reader)}
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so a key missing anywhere in it is reported
    // here through missingProperty.
    return BibleReferenceDto(
      raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
      text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BibleReferenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    stringAdapter.toJson(writer, value_.raw)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
