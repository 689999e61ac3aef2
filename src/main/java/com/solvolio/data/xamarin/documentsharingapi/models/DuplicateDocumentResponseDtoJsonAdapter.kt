/*
 * Maps DuplicateDocumentResponseDto to and from a JSON object with "sourceDocumentId" and
 * "newDocumentId". Both fields are required non-null strings without defaults, so no presence mask
 * or reflective constructor is needed. fromJson collects the values while skipping unknown keys,
 * then calls the constructor directly.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DuplicateDocumentResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DuplicateDocumentResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sourceDocumentId",
      "newDocumentId")

  /**
   * A single String adapter serves both fields, since they have the same type and no qualifiers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sourceDocumentId")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("DuplicateDocumentResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): DuplicateDocumentResponseDto {
    var sourceDocumentId: String? = null
    var newDocumentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws at once through unexpectedNull.
        0 -> sourceDocumentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sourceDocumentId", "sourceDocumentId", reader)
        1 -> newDocumentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newDocumentId",
            "newDocumentId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run after endObject, so the whole object has already been consumed.
    // They run in argument order, so if both keys are absent the error names sourceDocumentId.
    return DuplicateDocumentResponseDto(
        sourceDocumentId = sourceDocumentId ?: throw Util.missingProperty("sourceDocumentId",
            "sourceDocumentId", reader),
        newDocumentId = newDocumentId ?: throw Util.missingProperty("newDocumentId", "newDocumentId",
            reader)
    )
  }

  /**
   * A null value throws rather than writing JSON null; callers that need null output must wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: DuplicateDocumentResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sourceDocumentId")
    stringAdapter.toJson(writer, value.sourceDocumentId)
    writer.name("newDocumentId")
    stringAdapter.toJson(writer, value.newDocumentId)
    writer.endObject()
  }
}
