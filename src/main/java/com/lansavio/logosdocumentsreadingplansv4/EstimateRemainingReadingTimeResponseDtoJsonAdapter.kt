/*
 * Reads and writes EstimateRemainingReadingTimeResponseDto as a JSON object with one required key,
 * minutesRemainingAtReading, which holds an array of integers. Other keys are skipped, and a null
 * array and an absent array are rejected with separate errors.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EstimateRemainingReadingTimeResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EstimateRemainingReadingTimeResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("minutesRemainingAtReading")

  /**
   * Int::class.javaObjectType gives java.lang.Integer, because a List type argument must be a
   * boxed class; the list adapter then reads each element as an integer.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "minutesRemainingAtReading")

  public override fun toString(): String =
      "GeneratedJsonAdapter(EstimateRemainingReadingTimeResponseDto)"

  public override fun fromJson(reader: JsonReader): EstimateRemainingReadingTimeResponseDto {
    var minutesRemainingAtReading: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A later duplicate key replaces the earlier list; an explicit JSON null stops reading
          // with unexpectedNull.
          minutesRemainingAtReading = listOfIntAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("minutesRemainingAtReading",
              "minutesRemainingAtReading", reader)
        }
      }
    }
    reader.endObject()
    return EstimateRemainingReadingTimeResponseDto(
        minutesRemainingAtReading = minutesRemainingAtReading ?: throw
            Util.missingProperty("minutesRemainingAtReading", "minutesRemainingAtReading", reader)
    )
  }

  /**
   * Writes the list under its single key. A null value_ is refused, so nullable output needs the
   * adapter wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter,
      value_: EstimateRemainingReadingTimeResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minutesRemainingAtReading")
    listOfIntAdapter.toJson(writer, value_.minutesRemainingAtReading)
    writer.endObject()
  }
}
