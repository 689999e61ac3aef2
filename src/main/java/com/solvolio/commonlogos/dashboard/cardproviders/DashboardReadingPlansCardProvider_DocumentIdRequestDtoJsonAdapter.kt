/*
 * Converts a DocumentIdRequestDto to and from a JSON object with a single required string field,
 * documentId. fromJson walks the object's names, keeps the last documentId value it sees, and
 * skips any other name together with its value. toJson always writes exactly that one field. Both
 * directions hand the string itself to the adapter Moshi supplies for String.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider.DocumentIdRequestDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DashboardReadingPlansCardProvider_DocumentIdRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentIdRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("DashboardReadingPlansCardProvider.DocumentIdRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DocumentIdRequestDto {
    var documentId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for documentId fails here at once, before the rest of the object
        // is read.
        0 -> documentId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("documentId", "documentId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when the key never appeared, so the error reports a missing property rather
    // than a null one.
    return DocumentIdRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DocumentIdRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
