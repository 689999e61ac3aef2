/*
 * Reads and writes GetUserIsbnDataRequestDto as a JSON object with limit and offset keys. Both
 * fields share one nullable Int adapter taken from Moshi when this adapter is built. fromJson
 * fills local variables by key and builds the DTO after endObject. toJson writes both keys in a
 * fixed order, limit first.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GetUserIsbnDataRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetUserIsbnDataRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "offset")

  /**
   * The name "limit" is passed to Moshi for this lookup, yet the same adapter is reused for offset
   * too.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "limit")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetUserIsbnDataRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetUserIsbnDataRequestDto {
    var limit: Int? = null
    var offset: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> limit = nullableIntAdapter.fromJson(reader)
        // For {"limit":5,"offset":10,"x":1}, limit becomes 5, offset becomes 10 and x is skipped.
        1 -> offset = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetUserIsbnDataRequestDto(
      limit = limit,
      offset = offset
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetUserIsbnDataRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.endObject()
  }
}
