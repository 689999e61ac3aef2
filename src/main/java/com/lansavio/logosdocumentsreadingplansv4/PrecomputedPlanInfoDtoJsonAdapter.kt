/*
 * Converts PrecomputedPlanInfoDto to and from a JSON object with the keys sessionCount and
 * sessions, handing each value to an adapter obtained from the given Moshi instance. Both keys are
 * required: a JSON null fails inside the loop, and a missing key fails after the object is closed.
 * Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PrecomputedPlanInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrecomputedPlanInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sessionCount", "sessions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sessionCount")

  private val listOfPrecomputedPlanSessionDtoAdapter:
      JsonAdapter<List<PrecomputedPlanSessionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PrecomputedPlanSessionDto::class.java),
      emptySet(), "sessions")

  /**
   * Capacity 44 is the length of the finished string: 21 characters of prefix, 22 of class name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PrecomputedPlanInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): PrecomputedPlanInfoDto {
    // Nullable locals let the code tell an absent key apart from a value that was read, which is
    // why the Int is boxed here.
    var sessionCount: Int? = null
    var sessions: List<PrecomputedPlanSessionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sessionCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessionCount", "sessionCount", reader)
        1 -> sessions = listOfPrecomputedPlanSessionDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessions", "sessions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrecomputedPlanInfoDto(
        sessionCount = sessionCount ?: throw Util.missingProperty("sessionCount", "sessionCount", reader),
        sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader)
    )
  }

  /**
   * Writes sessionCount first, then sessions, and rejects a null value_ unless the adapter is
   * wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: PrecomputedPlanInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionCount")
    intAdapter.toJson(writer, value_.sessionCount)
    writer.name("sessions")
    listOfPrecomputedPlanSessionDtoAdapter.toJson(writer, value_.sessions)
    writer.endObject()
  }
}
