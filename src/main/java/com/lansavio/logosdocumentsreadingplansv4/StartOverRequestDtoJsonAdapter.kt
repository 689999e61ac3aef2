/*
 * Maps StartOverRequestDto to and from a JSON object with two required strings, documentId and
 * today. fromJson reads both through one shared string adapter, skips unknown names, and checks
 * for absent keys only after endObject. toJson writes documentId and then today.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StartOverRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartOverRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "today")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * The capacity of 41 is the exact length: 21 characters for the prefix, 19 for the class name
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StartOverRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): StartOverRequestDto {
    var documentId: String? = null
    var today: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails at once through unexpectedNull, and if a key repeats, the
          // last value wins.
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          today = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today", "today",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty is thrown for documentId first, so a body lacking both keys reports only
    // that one.
    return StartOverRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
        today = today ?: throw Util.missingProperty("today", "today", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StartOverRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("today")
    stringAdapter.toJson(writer, value_.today)
    writer.endObject()
  }
}
