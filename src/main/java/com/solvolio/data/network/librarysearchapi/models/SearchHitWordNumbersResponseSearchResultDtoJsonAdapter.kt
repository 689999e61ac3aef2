/*
 * Maps a response search result between JSON and its data class. fromJson reads resultIndex
 * through the primitive int adapter and hitWordNumbers through a list adapter for the nested
 * items, in any order. It checks for a missing index only after the whole object has been
 * consumed. toJson writes resultIndex, then hitWordNumbers.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchHitWordNumbersResponseSearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHitWordNumbersResponseSearchResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultIndex",
      "hitWordNumbers")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "resultIndex")

  private val nullableListOfSearchHitWordNumbersDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchHitWordNumbersDto::class.java), emptySet(), "hitWordNumbers")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersResponseSearchResultDto").append(')') }

  /**
   * For {"resultIndex":2}, the result is resultIndex 2 with hitWordNumbers null. For
   * {"hitWordNumbers":[]}, the loop ends normally, but the missing index throws at construction.
   */
  public override fun fromJson(reader: JsonReader): SearchHitWordNumbersResponseSearchResultDto {
    var resultIndex: Int? = null
    var hitWordNumbers: List<SearchHitWordNumbersDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
            "resultIndex", reader)

        // There is no null check here, so both an explicit null and a missing key give null.
        1 -> hitWordNumbers = nullableListOfSearchHitWordNumbersDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchHitWordNumbersResponseSearchResultDto(
        resultIndex = resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
        hitWordNumbers = hitWordNumbers
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersResponseSearchResultDto?) {
    // A null value is rejected rather than written, so callers holding a possibly-null value need
    // the nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultIndex")
    intAdapter.toJson(writer, value_.resultIndex)
    writer.name("hitWordNumbers")
    nullableListOfSearchHitWordNumbersDtoAdapter.toJson(writer, value_.hitWordNumbers)
    writer.endObject()
  }
}
