/*
 * Reads and writes OpenReadingPlanReadingRequestDto as a JSON object carrying the required string
 * "documentId". Writing emits only that key, through the non-null String adapter. Reading loops
 * over the keys, keeps the last documentId seen, discards keys not in options, and constructs the
 * DTO only after endObject. An explicit null throws during the loop, and an absent key throws at
 * construction.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenReadingPlanReadingRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpenReadingPlanReadingRequestDto>() {
  public override fun toJson(writer: JsonWriter, `value_`: OpenReadingPlanReadingRequestDto?):
      Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, `value_`.documentId)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): OpenReadingPlanReadingRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader)
          // Example: {"documentId":null} throws here. {"other":1} reaches the constructor with
          // documentId null and fails with a missing-property error.
          if (documentId == null) {
            throw Util.unexpectedNull("documentId", "documentId", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpenReadingPlanReadingRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("OpenReadingPlanReadingRequestDto")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "documentId")
}
