/*
 * Converts GetReadingPlansResponseDto to and from a JSON object with one required readingPlans
 * array. Each list is handled by an adapter that Moshi builds for List<ReadingPlanDto>. fromJson
 * walks the object's names in a loop and skips unknown ones. It throws if readingPlans is null or
 * never appears. toJson writes that single field back.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class GetReadingPlansResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetReadingPlansResponseDto>() {
  /**
   * selectName returns index 0 for readingPlans and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readingPlans")

  /**
   * Resolved once per adapter instance from the supplied Moshi; the last argument is the property
   * name used in error messages.
   */
  private val listOfReadingPlanDtoAdapter: JsonAdapter<List<ReadingPlanDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanDto::class.java),
      emptySet(), "readingPlans")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetReadingPlansResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetReadingPlansResponseDto {
    var readingPlans: List<ReadingPlanDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, while an absent key is caught later at
          // construction; if the key repeats, the last value wins.
          readingPlans = listOfReadingPlanDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "readingPlans", "readingPlans", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader positioned on the next name, so unknown
          // fields of any shape are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty throws when the key never appeared, so an empty object {} fails instead of
    // producing an empty list.
    return GetReadingPlansResponseDto(
        readingPlans = readingPlans ?: throw Util.missingProperty("readingPlans", "readingPlans",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetReadingPlansResponseDto?): Unit {
    // Null input is rejected rather than written; callers needing null support wrap the adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readingPlans")
    listOfReadingPlanDtoAdapter.toJson(writer, value_.readingPlans)
    writer.endObject()
  }
}
