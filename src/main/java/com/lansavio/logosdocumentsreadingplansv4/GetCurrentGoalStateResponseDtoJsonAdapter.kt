/*
 * Converts GetCurrentGoalStateResponseDto to and from a JSON object through Moshi. fromJson
 * matches each key against a fixed options table, passes the value to a per-type delegate adapter
 * taken from the Moshi instance at construction, and builds the data class once the object closes.
 * toJson writes all six names in a fixed order and delegates each value. A null top-level value is
 * rejected.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class GetCurrentGoalStateResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCurrentGoalStateResponseDto>() {
  /**
   * selectName returns the index of a name in this list, so the when branches in fromJson must
   * stay aligned with this order; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalRemainingMinutes",
      "remainingChapterCount", "remainingSessionCount", "schedule", "goal", "lastReadSessionDate")

  /**
   * One Int? adapter is shared by all three count fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalRemainingMinutes")

  private val nullableSessionScheduleDtoAdapter: JsonAdapter<SessionScheduleDto?> =
      moshi.adapter(SessionScheduleDto::class.java, emptySet(), "schedule")

  private val nullableReadingPlanGoalDtoAdapter: JsonAdapter<ReadingPlanGoalDto?> =
      moshi.adapter(ReadingPlanGoalDto::class.java, emptySet(), "goal")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "lastReadSessionDate")

  override fun toString(): String = StringBuilder(52)
      .append("GeneratedJsonAdapter(").append("GetCurrentGoalStateResponseDto")
      .append(')').toString()

  /**
   * Each local stays null if its key is missing, so an empty object {} yields a DTO with all
   * fields null; a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): GetCurrentGoalStateResponseDto {
    var totalRemainingMinutes: Int? = null
    var remainingChapterCount: Int? = null
    var remainingSessionCount: Int? = null
    var schedule: SessionScheduleDto? = null
    var goal: ReadingPlanGoalDto? = null
    var lastReadSessionDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totalRemainingMinutes = nullableIntAdapter.fromJson(reader)
        1 -> remainingChapterCount = nullableIntAdapter.fromJson(reader)
        2 -> remainingSessionCount = nullableIntAdapter.fromJson(reader)
        3 -> schedule = nullableSessionScheduleDtoAdapter.fromJson(reader)
        4 -> goal = nullableReadingPlanGoalDtoAdapter.fromJson(reader)
        5 -> lastReadSessionDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the unknown value unread, so skipValue must follow before
          // the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetCurrentGoalStateResponseDto(
        totalRemainingMinutes = totalRemainingMinutes,
        remainingChapterCount = remainingChapterCount,
        remainingSessionCount = remainingSessionCount,
        schedule = schedule,
        goal = goal,
        lastReadSessionDate = lastReadSessionDate
    )
  }

  override fun toJson(writer: JsonWriter, value: GetCurrentGoalStateResponseDto?) {
    // Absent fields are accepted when reading, but a null DTO itself is refused here; callers
    // wanting null output wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in declaration order whatever the input order was; whether a null field
    // appears as null or is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("totalRemainingMinutes")
    nullableIntAdapter.toJson(writer, value.totalRemainingMinutes)
    writer.name("remainingChapterCount")
    nullableIntAdapter.toJson(writer, value.remainingChapterCount)
    writer.name("remainingSessionCount")
    nullableIntAdapter.toJson(writer, value.remainingSessionCount)
    writer.name("schedule")
    nullableSessionScheduleDtoAdapter.toJson(writer, value.schedule)
    writer.name("goal")
    nullableReadingPlanGoalDtoAdapter.toJson(writer, value.goal)
    writer.name("lastReadSessionDate")
    nullableStringAdapter.toJson(writer, value.lastReadSessionDate)
    writer.endObject()
  }
}
