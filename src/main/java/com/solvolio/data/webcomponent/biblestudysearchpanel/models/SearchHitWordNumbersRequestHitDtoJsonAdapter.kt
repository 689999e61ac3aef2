/*
 * Maps SearchHitWordNumbersRequestHitDto to and from a JSON object holding a required termId
 * string and a required ranges array. Each element of ranges is passed to whatever adapter Moshi
 * supplies for SearchHitWordNumbersRequestHitRangeDto, so nested objects are parsed inside this
 * adapter's object loop. Unknown names are skipped, JSON nulls and absent fields throw, and the
 * writer emits termId and then ranges.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchHitWordNumbersRequestHitDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersRequestHitDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("termId", "ranges")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "termId")

  private val listOfSearchHitWordNumbersRequestHitRangeDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersRequestHitRangeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchHitWordNumbersRequestHitRangeDto::class.java), emptySet(), "ranges")

  /**
   * 55 equals the length of the built string: 21 for the prefix, 33 for the type name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestHitDto").append(')') }

  /**
   * Example: {"termId":"t1","ranges":[],"x":true} skips x and returns a hit with termId t1 and an
   * empty ranges list, while {"termId":"t1"} throws for ranges after endObject.
   */
  override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestHitDto {
    var termId: String? = null
    var ranges: List<SearchHitWordNumbersRequestHitRangeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> termId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termId", "termId",
            reader)
        1 -> ranges = listOfSearchHitWordNumbersRequestHitRangeDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ranges", "ranges", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchHitWordNumbersRequestHitDto(
      termId = termId ?: throw Util.missingProperty("termId", "termId", reader),
      ranges = ranges ?: throw Util.missingProperty("ranges", "ranges", reader)
    )
  }

  /**
   * Null input is refused rather than written as JSON null; wrapping with nullSafe handles null
   * before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersRequestHitDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("termId")
    stringAdapter.toJson(writer, value_.termId)
    writer.name("ranges")
    listOfSearchHitWordNumbersRequestHitRangeDtoAdapter.toJson(writer, value_.ranges)
    writer.endObject()
  }
}
