/*
 * Converts DuplicateResponseDto to and from a JSON object with one optional field, documentId.
 * Unknown keys are skipped, and both a missing key and an explicit JSON null yield null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DuplicateResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DuplicateResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DuplicateResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): DuplicateResponseDto {
    var documentId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No presence mask is kept, because the constructor's default is null, the same value an
        // absent key leaves here.
        0 -> documentId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DuplicateResponseDto(
        documentId = documentId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DuplicateResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    // A null documentId goes through the nullable String adapter; whether the key then appears
    // depends on the writer's serializeNulls setting.
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
