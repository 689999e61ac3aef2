/*
 * Reads and writes GenerateReadingPlanRequestDto as a JSON object through Moshi, passing each of
 * its five properties to the adapter for its type. fromJson tracks in a bit mask which keys
 * appeared and builds the object directly when all five did. Otherwise it calls the class's
 * default-argument constructor, which it looks up by reflection once and caches. toJson writes all
 * five keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GenerateReadingPlanRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenerateReadingPlanRequestDto>() {
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GenerateReadingPlanRequestDto").append(')') }

  /**
   * Position in this list is the index selectName returns, and index i clears mask bit 1 shl i in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
      "goal", "contentSelection", "schedule")

  /**
   * Serves both resourceId and title.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val goalAdapter: JsonAdapter<ReadingPlanGoalDto?> =
      moshi.adapter(ReadingPlanGoalDto::class.java, emptySet(), "goal")

  private val contentSelectionAdapter: JsonAdapter<PlanContentSelectionDto?> =
      moshi.adapter(PlanContentSelectionDto::class.java, emptySet(), "contentSelection")

  private val scheduleAdapter: JsonAdapter<SessionScheduleDto?> =
      moshi.adapter(SessionScheduleDto::class.java, emptySet(), "schedule")

  /**
   * Volatile lets one thread's lookup be seen by others, though racing threads may each do the
   * lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<GenerateReadingPlanRequestDto>? = null

  public override fun fromJson(reader: JsonReader): GenerateReadingPlanRequestDto {
    var resourceId: String? = null
    var title: String? = null
    var goal: ReadingPlanGoalDto? = null
    var contentSelection: PlanContentSelectionDto? = null
    var schedule: SessionScheduleDto? = null
    // All bits set means every parameter takes its default; reading a key clears its bit, even
    // when the value is JSON null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = stringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          goal = goalAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          contentSelection = contentSelectionAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          schedule = scheduleAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown keys are skipped with their values rather than failing the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 to 4 cleared equals -32, so every key was present.
    if (mask == -32) {
      @Suppress("UNCHECKED_CAST")
      return GenerateReadingPlanRequestDto(
        resourceId = resourceId,
          title = title,
          goal = goal,
          contentSelection = contentSelection,
          schedule = schedule
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: GenerateReadingPlanRequestDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, ReadingPlanGoalDto::class.java, PlanContentSelectionDto::class.java,
              SessionScheduleDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set mask bits tell the constructor which properties take their declared defaults; reading
      // only title and goal leaves mask -7. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          resourceId,
          title,
          goal,
          contentSelection,
          schedule,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: GenerateReadingPlanRequestDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, `value`.resourceId)
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.name("goal")
    goalAdapter.toJson(writer, `value`.goal)
    writer.name("contentSelection")
    contentSelectionAdapter.toJson(writer, `value`.contentSelection)
    writer.name("schedule")
    scheduleAdapter.toJson(writer, `value`.schedule)
    writer.endObject()
  }
}
