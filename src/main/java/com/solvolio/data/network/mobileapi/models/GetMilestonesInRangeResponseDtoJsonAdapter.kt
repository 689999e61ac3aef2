/*
 * Converts GetMilestonesInRangeResponseDto to and from a JSON object with one key,
 * milestoneRanges. The list itself is handled by an adapter obtained from the Moshi instance at
 * construction and reused on every call. fromJson collects the field while walking the object's
 * names and builds the DTO only after the object is closed. toJson emits the same single key.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetMilestonesInRangeResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetMilestonesInRangeResponseDto>() {
  /**
   * Index 0 from selectName means milestoneRanges, and any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("milestoneRanges")

  private val nullableListOfMilestonesInRangeDtoAdapter:
      JsonAdapter<List<MilestonesInRangeDto>?> = moshi.adapter<List<MilestonesInRangeDto>?>(
      Types.newParameterizedType(List::class.java, MilestonesInRangeDto::class.java), emptySet(),
      "milestoneRanges")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetMilestonesInRangeResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetMilestonesInRangeResponseDto {
    var milestoneRanges: List<MilestonesInRangeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins. A missing key
        // leaves the field null.
        0 -> milestoneRanges = nullableListOfMilestonesInRangeDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetMilestonesInRangeResponseDto(
      milestoneRanges = milestoneRanges
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetMilestonesInRangeResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("milestoneRanges")
    // Only the outer value must be non-null, and a null milestoneRanges is still passed to the
    // list adapter.
    nullableListOfMilestonesInRangeDtoAdapter.toJson(writer, value_.milestoneRanges)
    writer.endObject()
  }
}
