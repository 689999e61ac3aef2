/*
 * Converts DuplicateRequestDto to and from a JSON object with two required string fields,
 * documentId and today. fromJson collects each known key, skips unknown ones, and throws if either
 * field is JSON null or absent. toJson writes both fields in that order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DuplicateRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DuplicateRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "today")

  /**
   * One String adapter serves both documentId and today.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * Capacity 41 is 21 characters for the prefix, 19 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DuplicateRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): DuplicateRequestDto {
    var documentId: String? = null
    var today: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails at once instead of reaching the non-null constructor parameter.
          documentId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("documentId", "documentId", reader)
        }
        1 -> {
          today = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("today", "today", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local variable null, so the missingProperty error fires
    // instead.
    return DuplicateRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        today = today ?: throw Util.missingProperty("today", "today", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DuplicateRequestDto?) {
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
