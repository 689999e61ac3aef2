/*
 * Converts RepairStreakRequestDto to and from a JSON object whose three string fields are all
 * required. fromJson matches each key against options by index and collects the values into
 * locals. It builds the DTO only after the closing brace has been consumed. A JSON null or a
 * missing key throws instead of yielding a partly filled object. toJson writes the three fields in
 * a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RepairStreakRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RepairStreakRequestDto>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is documentId, 1 is sessionDate,
   * 2 is today.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "sessionDate",
      "today")

  /**
   * One String adapter serves all three fields. A JSON null read through it comes back as null,
   * which fromJson then rejects with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * Capacity 44 is the exact result length: 21 characters of prefix, 22 of class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RepairStreakRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): RepairStreakRequestDto {
    var documentId: String? = null
    var sessionDate: String? = null
    var today: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If documentId appears twice, the later value overwrites the earlier one; the same holds
        // for the other two keys.
        0 -> documentId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
            "documentId", reader)

        1 -> sessionDate =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionDate",
            "sessionDate", reader)

        2 -> today =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today", "today",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null, so missingProperty throws naming that key, for
    // example "today" for an object without it.
    return RepairStreakRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
            reader),
        sessionDate = sessionDate ?: throw Util.missingProperty("sessionDate", "sessionDate",
            reader),
        today = today ?: throw Util.missingProperty("today", "today", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RepairStreakRequestDto?): Unit {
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
