/*
 * Reads and writes StartGroupTemplatePlanRequestDto as a JSON object whose string keys documentId
 * and today are both required. fromJson collects each value into a nullable local while walking
 * the names, skips unknown names, and builds the DTO only after endObject. toJson writes the two
 * keys in that fixed order, and one string adapter serves both fields.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StartGroupTemplatePlanRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartGroupTemplatePlanRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "today")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * The capacity of 54 is the 21-character prefix, the 32-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("StartGroupTemplatePlanRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): StartGroupTemplatePlanRequestDto {
    var documentId: String? = null
    var today: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for either key fails at once with unexpectedNull, and a repeated key
          // overwrites the earlier value.
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          today = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today", "today",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which raises missingProperty here, with
    // documentId checked before today.
    return StartGroupTemplatePlanRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        today = today ?: throw Util.missingProperty("today", "today", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartGroupTemplatePlanRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("today")
    stringAdapter.toJson(writer, value_.today)
    writer.endObject()
  }
}
