/*
 * Reads and writes EndLinkCollaborationRequestDto as a JSON object with one required string key,
 * documentId, and skips any other key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EndLinkCollaborationRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EndLinkCollaborationRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  public override fun toString(): String = "GeneratedJsonAdapter(EndLinkCollaborationRequestDto)"

  public override fun fromJson(reader: JsonReader): EndLinkCollaborationRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // stays aligned on the next name.
          reader.skipValue()
        }
        0 -> {
          // If documentId appears more than once, the last value wins; an explicit null fails at
          // once through unexpectedNull.
          documentId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("documentId", "documentId", reader)
        }
      }
    }
    reader.endObject()
    // A missing documentId is only detected here, after the whole object is consumed, so absent
    // and null give different errors.
    return EndLinkCollaborationRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EndLinkCollaborationRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
