/*
 * Converts AdjustDueDatesRequestDto to and from a JSON object with three required string fields:
 * documentId, sessionDate and today. fromJson reads the object's names in any order, matches each
 * against options, and reads each value with the one shared string adapter into a local variable.
 * Once the object closes, it builds the DTO and throws if any field never appeared. toJson writes
 * the same three names in a fixed order. The adapter keeps no state between calls beyond the
 * adapters built in its constructor.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdjustDueDatesRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdjustDueDatesRequestDto>() {
  /**
   * The index order here is the contract with fromJson's branches: 0 is documentId, 1 is
   * sessionDate and 2 is today, so reordering these names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "sessionDate",
      "today")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * 46 is the exact length: 21 characters for "GeneratedJsonAdapter(", 24 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdjustDueDatesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): AdjustDueDatesRequestDto {
    var documentId: String? = null
    var sessionDate: String? = null
    var today: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, which is separate from an absent key; if a
          // key repeats, the later value overwrites the earlier one.
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          sessionDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionDate",
              "sessionDate", reader)
        }
        2 -> {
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
    // Keys may arrive in any order, so presence can only be checked after the whole object has
    // been read; a missing field throws through missingProperty.
    return AdjustDueDatesRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
            reader),
        sessionDate = sessionDate ?: throw Util.missingProperty("sessionDate", "sessionDate",
            reader),
        today = today ?: throw Util.missingProperty("today", "today", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdjustDueDatesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("sessionDate")
    stringAdapter.toJson(writer, value_.sessionDate)
    writer.name("today")
    stringAdapter.toJson(writer, value_.today)
    writer.endObject()
  }
}
