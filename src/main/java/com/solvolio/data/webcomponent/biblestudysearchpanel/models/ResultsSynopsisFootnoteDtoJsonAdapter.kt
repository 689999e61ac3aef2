/*
 * Converts ResultsSynopsisFootnoteDto to and from a JSON object with one required string field,
 * richTextXml. fromJson matches names through options, skips unknown ones, and builds the DTO only
 * after endObject, so a missing field fails only once the whole object has been consumed. toJson
 * writes the single field back.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResultsSynopsisFootnoteDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResultsSynopsisFootnoteDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("richTextXml")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "richTextXml")

  /**
   * The capacity 48 is the exact length of the result: 21 characters of prefix, 26 of type name
   * and one closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ResultsSynopsisFootnoteDto").append(')') }

  override fun fromJson(reader: JsonReader): ResultsSynopsisFootnoteDto {
    var richTextXml: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for richTextXml and -1 for any other name. A JSON null throws at once,
      // and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml",
            "richTextXml", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResultsSynopsisFootnoteDto(
      richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResultsSynopsisFootnoteDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextXml")
    stringAdapter.toJson(writer, value_.richTextXml)
    writer.endObject()
  }
}
