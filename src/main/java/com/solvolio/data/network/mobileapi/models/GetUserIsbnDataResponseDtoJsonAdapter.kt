/*
 * Converts GetUserIsbnDataResponseDto to and from a JSON object with data and total keys. The list
 * and Int adapters come from Moshi in the constructor and are reused on every call. fromJson scans
 * names, keeps the last value seen for each key and skips unknown ones, then closes the object and
 * builds the DTO. toJson writes data before total.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GetUserIsbnDataResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetUserIsbnDataResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

  private val nullableListOfUserIsbnDataDtoAdapter: JsonAdapter<List<UserIsbnDataDto>?> =
      moshi.adapter<List<UserIsbnDataDto>?>(Types.newParameterizedType(List::class.java,
      UserIsbnDataDto::class.java), emptySet(), "data")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "total")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetUserIsbnDataResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetUserIsbnDataResponseDto {
    var `data`: List<UserIsbnDataDto>? = null
    var total: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> `data` = nullableListOfUserIsbnDataDtoAdapter.fromJson(reader)
        // For {"total":3} alone, data stays null and total is 3.
        1 -> total = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so that the reader is left positioned after this object for
    // its caller.
    reader.endObject()
    return GetUserIsbnDataResponseDto(
      `data` = `data`,
      total = total
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetUserIsbnDataResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // A null data or total is handed to the nested adapters rather than omitted here.
    nullableListOfUserIsbnDataDtoAdapter.toJson(writer, value_.`data`)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
