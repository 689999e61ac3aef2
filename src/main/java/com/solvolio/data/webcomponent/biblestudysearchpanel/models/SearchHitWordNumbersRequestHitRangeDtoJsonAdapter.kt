/*
 * Converts SearchHitWordNumbersRequestHitRangeDto to and from a JSON object with two required
 * integers, offset and length. One int adapter serves both fields because they share a type. The
 * read loop accepts the names in any order and skips other names. It throws on a JSON null, or
 * after endObject on a missing field. Writing always puts offset first.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SearchHitWordNumbersRequestHitRangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersRequestHitRangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "length")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "offset")

  /**
   * 60 = 21 for the prefix + 38 for the name + 1 for the parenthesis, the exact length of the
   * result.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestHitRangeDto").append(')') }

  /**
   * Example: {"length":3,"offset":10} yields offset 10 and length 3, because the order of names in
   * the input does not matter.
   */
  override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestHitRangeDto {
    var offset: Int? = null
    var length: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        1 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchHitWordNumbersRequestHitRangeDto(
      offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
      length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersRequestHitRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
