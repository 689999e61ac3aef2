/*
 * Reads and writes a StartCollaborationRequestDto as a JSON object with two required string
 * fields, documentId and groupId. fromJson scans the object once, matching each name against
 * options by index and skipping unknown names. It builds the object only after endObject, so both
 * fields can be checked for presence. toJson writes the same two names in a fixed order.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartCollaborationRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StartCollaborationRequestDto>() {
  /**
   * Order matters: selectName returns 0 for documentId and 1 for groupId, and these indexes match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "groupId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  override fun toString(): String = "GeneratedJsonAdapter(StartCollaborationRequestDto)"

  override fun fromJson(reader: JsonReader): StartCollaborationRequestDto {
    var documentId: String? = null
    var groupId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once rather than at the missing-property check. A repeated key
        // overwrites the earlier value, so the last one wins.
        0 -> documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
            "documentId", reader)
        1 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StartCollaborationRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartCollaborationRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }
}
