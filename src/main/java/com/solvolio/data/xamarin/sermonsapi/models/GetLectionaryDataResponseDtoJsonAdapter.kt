/*
 * Converts GetLectionaryDataResponseDto to and from a JSON object whose single key, data, holds a
 * list of LectionaryDataDto. A parameterized List adapter from Moshi reads and writes that list.
 * data is required: a JSON null and an absent key both throw, while unknown keys are skipped. No
 * field has a default, so the DTO is built by a direct constructor call and no mask is kept.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class GetLectionaryDataResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetLectionaryDataResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfLectionaryDataDtoAdapter: JsonAdapter<List<LectionaryDataDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LectionaryDataDto::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetLectionaryDataResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetLectionaryDataResponseDto {
    var data: List<LectionaryDataDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors name the property data_, while the JSON key remains data.
          data = listOfLectionaryDataDtoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent data key throws here, only after the whole object has been consumed.
    return GetLectionaryDataResponseDto(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetLectionaryDataResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfLectionaryDataDtoAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
