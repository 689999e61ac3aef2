/*
 * Converts DismissGroupReadingPlanRequestDto to and from a JSON object whose only known field,
 * documentId, is a string handled by the String adapter from the given Moshi. Reading skips
 * unknown fields and fails when documentId is null or absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DismissGroupReadingPlanRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DismissGroupReadingPlanRequestDto>() {
  /**
   * Index 0 in selectName results stands for documentId, so the order of names here fixes the
   * branch numbers below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("DismissGroupReadingPlanRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DismissGroupReadingPlanRequestDto {
    var documentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for documentId throws at once, before the check for a missing property is
          // reached.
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
    // If the object never held documentId, the variable is still null here and building the DTO
    // throws.
    return DismissGroupReadingPlanRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DismissGroupReadingPlanRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
