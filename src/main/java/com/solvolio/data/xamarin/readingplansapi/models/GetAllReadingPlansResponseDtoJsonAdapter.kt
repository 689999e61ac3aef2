/*
 * Converts GetAllReadingPlansResponseDto to and from a JSON object whose only recognised key is
 * readingPlans. fromJson walks the object's names, hands the readingPlans value to a Moshi list
 * adapter for ReadingPlanDto, and skips any other name along with its value. It fails when
 * readingPlans is null or missing. toJson writes that single field through the same list adapter.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAllReadingPlansResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAllReadingPlansResponseDto>() {
  /**
   * selectName returns 0 for readingPlans and -1 for every name not listed here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readingPlans")

  /**
   * The element adapter comes from whatever the Moshi instance supplies for ReadingPlanDto.
   */
  private val listOfReadingPlanDtoAdapter: JsonAdapter<List<ReadingPlanDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanDto::class.java),
      emptySet(), "readingPlans")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetAllReadingPlansResponseDto" +
      ")"

  override fun fromJson(reader: JsonReader): GetAllReadingPlansResponseDto {
    var readingPlans: List<ReadingPlanDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          readingPlans = listOfReadingPlanDtoAdapter.fromJson(reader)
          // An explicit JSON null fails here, so the non-null constructor parameter never receives
          // null.
          if (readingPlans == null) {
            throw Util.unexpectedNull("readingPlans", "readingPlans", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, readingPlans is still null and the elvis branch throws a
    // missing-property error.
    return GetAllReadingPlansResponseDto(
        readingPlans = readingPlans ?: throw Util.missingProperty("readingPlans", "readingPlans",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetAllReadingPlansResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readingPlans")
    listOfReadingPlanDtoAdapter.toJson(writer, value_.readingPlans)
    writer.endObject()
  }
}
