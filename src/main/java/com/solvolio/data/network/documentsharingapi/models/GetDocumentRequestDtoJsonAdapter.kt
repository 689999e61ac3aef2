/*
 * Converts GetDocumentRequestDto, whose single required field is documentId, to and from JSON with
 * Moshi, skipping unknown keys on read and writing one key on write.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetDocumentRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetDocumentRequestDto>() {
  /**
   * With only one key, selectName returns 0 for documentId and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * Capacity 43 equals the text's length: 21 for the prefix, 21 for the type name and one for the
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetDocumentRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetDocumentRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here; an absent key is reported after the loop instead.
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetDocumentRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetDocumentRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
