/*
 * Reads and writes StartLinkCollaborationRequestDto as a JSON object with a single required
 * documentId string, ignoring any other keys on input. fromJson keeps the value in a nullable
 * local until endObject and only then constructs the DTO. toJson emits just that one key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StartLinkCollaborationRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartLinkCollaborationRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * The capacity of 54 counts the 21-character prefix, the 32-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("StartLinkCollaborationRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): StartLinkCollaborationRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected here with unexpectedNull, while an absent key is caught after
          // the loop with missingProperty.
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartLinkCollaborationRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartLinkCollaborationRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
