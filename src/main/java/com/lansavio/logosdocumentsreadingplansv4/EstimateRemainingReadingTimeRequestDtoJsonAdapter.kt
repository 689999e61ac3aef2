/*
 * Converts EstimateRemainingReadingTimeRequestDto to and from a JSON object whose one required
 * key, readings, holds an array. Each element goes through the Moshi adapter resolved for
 * ReadingTimeEstimationSettingsDto, and unknown keys are skipped.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EstimateRemainingReadingTimeRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EstimateRemainingReadingTimeRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("readings")

  /**
   * Built from a parameterized List type, so Moshi resolves a collection adapter that applies the
   * element adapter to each item.
   */
  private val listOfReadingTimeEstimationSettingsDtoAdapter:
      JsonAdapter<List<ReadingTimeEstimationSettingsDto>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, ReadingTimeEstimationSettingsDto::class.java),
      emptySet(), "readings")

  public override fun toString(): String =
      "GeneratedJsonAdapter(EstimateRemainingReadingTimeRequestDto)"

  public override fun fromJson(reader: JsonReader): EstimateRemainingReadingTimeRequestDto {
    var readings: List<ReadingTimeEstimationSettingsDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null array fails here with unexpectedNull; an empty array is accepted as an
          // empty list.
          readings = listOfReadingTimeEstimationSettingsDtoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("readings", "readings", reader)
        }
      }
    }
    reader.endObject()
    // Absence is only detected after endObject, so a missing readings key reports missingProperty
    // rather than unexpectedNull.
    return EstimateRemainingReadingTimeRequestDto(
        readings = readings ?: throw Util.missingProperty("readings", "readings", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: EstimateRemainingReadingTimeRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readings")
    listOfReadingTimeEstimationSettingsDtoAdapter.toJson(writer, value_.readings)
    writer.endObject()
  }
}
