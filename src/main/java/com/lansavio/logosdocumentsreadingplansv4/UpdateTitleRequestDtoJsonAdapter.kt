/*
 * Reads and writes UpdateTitleRequestDto as a JSON object with two required strings, "documentId"
 * and "title", both handled by one shared String adapter. Neither field has a default, so the
 * constructor is called directly, with no mask or reflection.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateTitleRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateTitleRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "title")

  /**
   * Serves both documentId and title, since both are non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "documentId")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UpdateTitleRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): UpdateTitleRequestDto {
    var documentId: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> documentId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documentId", "documentId", reader)
        // A null title throws unexpectedNull naming "title", which differs from the
        // missingProperty thrown below when the key is absent.
        1 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
      }
    }
    reader.endObject()
    // The checks run in order, so an object missing both keys reports documentId first.
    return UpdateTitleRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateTitleRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
