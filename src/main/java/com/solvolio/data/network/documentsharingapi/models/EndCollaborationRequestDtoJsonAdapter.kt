/*
 * Converts EndCollaborationRequestDto to and from JSON with Moshi. Both properties are required
 * and have no defaults, so fromJson needs no mask and calls only the primary constructor, after
 * checking that each value was present. Unknown keys are skipped. toJson writes documentId and
 * then revisionNumber.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EndCollaborationRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EndCollaborationRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "revisionNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "revisionNumber")

  /**
   * Capacity 48 is the exact length: a 21-character prefix, a 26-character type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EndCollaborationRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): EndCollaborationRequestDto {
    var documentId: String? = null
    // Nullable locals mean "not yet seen"; a key repeated in the JSON overwrites the earlier
    // value.
    var revisionNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          revisionNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revisionNumber",
              "revisionNumber", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves its local null, and missingProperty then throws naming that JSON key.
    return EndCollaborationRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        revisionNumber = revisionNumber ?: throw Util.missingProperty("revisionNumber",
            "revisionNumber", reader)
    )
  }

  /**
   * A null value is refused; callers that need null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: EndCollaborationRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("revisionNumber")
    intAdapter.toJson(writer, value_.revisionNumber)
    writer.endObject()
  }
}
