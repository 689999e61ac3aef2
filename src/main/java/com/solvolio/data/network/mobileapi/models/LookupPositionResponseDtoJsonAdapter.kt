/*
 * Converts LookupPositionResponseDto to and from a JSON object holding a single factbookDataSet
 * key. Nested parsing and writing go to an adapter for FactbookDataSetDto, obtained once from
 * Moshi.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LookupPositionResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LookupPositionResponseDto>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of("factbookDataSet")

  private val nullableFactbookDataSetDtoAdapter: JsonAdapter<FactbookDataSetDto?> =
    moshi.adapter(FactbookDataSetDto::class.java, emptySet(), "factbookDataSet")

  override fun fromJson(reader: JsonReader): LookupPositionResponseDto {
    var factbookDataSet: FactbookDataSetDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Any key other than factbookDataSet is skipped along with its value. Reading
      // {"other":[1,2]} therefore yields a null factbookDataSet.
      when (reader.selectName(options)) {
        0 -> factbookDataSet = nullableFactbookDataSetDtoAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both an absent key and an explicit null give a null factbookDataSet.
    return LookupPositionResponseDto(
      factbookDataSet = factbookDataSet,
    )
  }

  override fun toJson(writer: JsonWriter, value_: LookupPositionResponseDto?) {
    // A null top-level value throws here; callers that may pass null need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("factbookDataSet")
    nullableFactbookDataSetDtoAdapter.toJson(writer, value_.factbookDataSet)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"LookupPositionResponseDto"})"
}
