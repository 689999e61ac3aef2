/*
 * Converts PlanContentSelectionDto to and from a JSON object, with each of its four properties
 * handled by a nullable child adapter that Moshi resolves once, in the constructor. While reading,
 * each recognised name clears one bit of a mask and unknown names are skipped. After the object
 * closes, a fully cleared mask goes to the ordinary constructor. Any other mask goes through a
 * reflective default-argument constructor that is looked up once and cached. Writing emits the
 * four names in fixed order and passes each value, null included, to its child adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlanContentSelectionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlanContentSelectionDto>() {
  /**
   * Position in this list is the index returned by selectName, and it must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("templateId", "readingPlanTracks",
      "resourceRange", "sessions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "templateId")

  private val nullableListOfReadingPlanTrackDtoAdapter: JsonAdapter<List<ReadingPlanTrackDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanTrackDto::class.java),
      emptySet(), "readingPlanTracks")

  private val nullablePlanContentSelectionResourceRangeDtoAdapter:
      JsonAdapter<PlanContentSelectionResourceRangeDto?> =
      moshi.adapter(PlanContentSelectionResourceRangeDto::class.java, emptySet(), "resourceRange")

  private val nullableListOfPlanContentSelectionSessionDtoAdapter:
      JsonAdapter<List<PlanContentSelectionSessionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PlanContentSelectionSessionDto::class.java), emptySet(), "sessions")

  /**
   * Looked up on the first object that lacks a property; a race between threads only repeats the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PlanContentSelectionDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PlanContentSelectionDto").append(')')
   }

  override fun fromJson(reader: JsonReader): PlanContentSelectionDto {
    var templateId: String? = null
    var readingPlanTracks: List<ReadingPlanTrackDto>? = null
    var resourceRange: PlanContentSelectionResourceRangeDto? = null
    var sessions: List<PlanContentSelectionSessionDto>? = null
    // Bits 0 to 3 stand for templateId, readingPlanTracks, resourceRange and sessions; a bit left
    // set means that parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            templateId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            readingPlanTracks = nullableListOfReadingPlanTrackDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            resourceRange = nullablePlanContentSelectionResourceRangeDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            sessions = nullableListOfPlanContentSelectionSessionDtoAdapter.fromJson(reader)
            // Bit 3 is the highest in use, so with four bits the all-present value is 0xfffffff0.
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue consumes a nested object or array whole, so unknown keys of any shape are
            // ignored.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only templateId and sessions present, mask0 ends as 0xfffffff6, so this test
    // fails and the reflective path gives readingPlanTracks and resourceRange their null defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlanContentSelectionDto(
          templateId = templateId,
          readingPlanTracks = readingPlanTracks,
          resourceRange = resourceRange,
          sessions = sessions
      )
    }
    // The parameter types are the four properties, then the int mask and the marker, in that
    // order; the marker is passed as null below.
    val localConstructor: Constructor<PlanContentSelectionDto> = constructorRef ?:
        PlanContentSelectionDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
         PlanContentSelectionResourceRangeDto::class.java, List::class.java,
         Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
    // Call the synthetic constructor with the parameters
    return localConstructor.newInstance(
        templateId,
        readingPlanTracks,
        resourceRange,
        sessions,
        mask0,
        null)
  }

  /**
   * A null value_ is rejected here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: PlanContentSelectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("readingPlanTracks")
    nullableListOfReadingPlanTrackDtoAdapter.toJson(writer, value_.readingPlanTracks)
    writer.name("resourceRange")
    nullablePlanContentSelectionResourceRangeDtoAdapter.toJson(writer, value_.resourceRange)
    writer.name("sessions")
    nullableListOfPlanContentSelectionSessionDtoAdapter.toJson(writer, value_.sessions)
    writer.endObject()
  }
}
