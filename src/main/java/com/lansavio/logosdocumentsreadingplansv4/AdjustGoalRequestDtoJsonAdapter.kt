/*
 * Converts AdjustGoalRequestDto to and from a JSON object whose documentId and today are strings
 * and whose goal is handed to the adapter Moshi supplies for ReadingPlanGoalDto. fromJson reads
 * names in any order, keeps each value in a local variable and skips unknown names. After the
 * object closes, it requires all three fields to be present. toJson writes documentId, goal and
 * today in that order, and the delegated adapter writes the nested goal.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdjustGoalRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdjustGoalRequestDto>() {
  /**
   * Each position maps to a branch in fromJson (0 documentId, 1 goal, 2 today), so this list and
   * the when branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "goal", "today")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * Both adapters are resolved once in the constructor, so a Moshi instance that cannot supply one
   * for ReadingPlanGoalDto fails when this adapter is created, not on the first decode.
   */
  private val readingPlanGoalDtoAdapter: JsonAdapter<ReadingPlanGoalDto> =
      moshi.adapter(ReadingPlanGoalDto::class.java, emptySet(), "goal")

  /**
   * 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AdjustGoalRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): AdjustGoalRequestDto {
    var documentId: String? = null
    var goal: ReadingPlanGoalDto? = null
    var today: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
              "documentId", reader)
        }
        1 -> {
          // A goal whose JSON value is null throws here, before the rest of the object is read.
          goal = readingPlanGoalDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goal",
              "goal", reader)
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
    // Absent fields are detected only after the object is fully read, because keys may arrive in
    // any order.
    reader.endObject()
    return AdjustGoalRequestDto(
        documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
            reader),
        goal = goal ?: throw Util.missingProperty("goal", "goal", reader),
        today = today ?: throw Util.missingProperty("today", "today", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdjustGoalRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("goal")
    readingPlanGoalDtoAdapter.toJson(writer, value_.goal)
    writer.name("today")
    stringAdapter.toJson(writer, value_.today)
    writer.endObject()
  }
}
