/*
 * Reads and writes UnarchiveRequestDto as a JSON object holding one required "documentId" string;
 * on read, unknown keys are skipped.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnarchiveRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnarchiveRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "documentId")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UnarchiveRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): UnarchiveRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails at once with unexpectedNull, and a repeated key keeps the last value
        // read.
        0 -> documentId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documentId", "documentId", reader)
      }
    }
    reader.endObject()
    // Reaching this point without the key throws missingProperty, so an empty object {} is
    // rejected.
    return UnarchiveRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UnarchiveRequestDto?) {
    // A null value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
