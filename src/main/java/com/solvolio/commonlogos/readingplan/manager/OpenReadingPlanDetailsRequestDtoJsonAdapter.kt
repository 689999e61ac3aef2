/*
 * Converts OpenReadingPlanDetailsRequestDto to and from a JSON object with one required string
 * key, "documentId". toJson writes the key through a non-null String adapter. fromJson stores the
 * matching value, skips unknown keys, and builds the DTO after the object ends. A null value
 * throws at the key and a missing key throws at construction, so the DTO is never built without a
 * documentId.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenReadingPlanDetailsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpenReadingPlanDetailsRequestDto>() {
  public override fun toJson(writer: JsonWriter, `value_`: OpenReadingPlanDetailsRequestDto?): Unit
      {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, `value_`.documentId)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): OpenReadingPlanDetailsRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader)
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
    // For {"documentId":"x","extra":1}, "extra" is skipped and the DTO gets "x". If documentId is
    // repeated, the last value wins.
    return OpenReadingPlanDetailsRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("OpenReadingPlanDetailsRequestDto")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "documentId")
}
