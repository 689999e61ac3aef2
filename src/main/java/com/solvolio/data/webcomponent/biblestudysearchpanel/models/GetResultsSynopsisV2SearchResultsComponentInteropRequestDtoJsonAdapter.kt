/*
 * Reads and writes GetResultsSynopsisV2SearchResultsComponentInteropRequestDto as a JSON object
 * with two required keys, searchId and resultsTextRanges. fromJson collects each value into a
 * local, skips unknown keys and builds the object only after the whole JSON object is consumed.
 * toJson writes both keys in a fixed order through the string and list adapters taken from moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetResultsSynopsisV2SearchResultsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetResultsSynopsisV2SearchResultsComponentInteropRequestDto>() {
  /**
   * Order matters: index 0 is searchId and index 1 is resultsTextRanges in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "resultsTextRanges")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  private val listOfSummarizationTextRangeDtoAdapter:
      JsonAdapter<List<SummarizationTextRangeDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SummarizationTextRangeDto::class.java), emptySet(), "resultsTextRanges")


  override fun toString(): String = buildString(81) {
      append("GeneratedJsonAdapter(").append("GetResultsSynopsisV2SearchResultsComponentInteropRequestDto").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      GetResultsSynopsisV2SearchResultsComponentInteropRequestDto {
    var searchId: String? = null
    var resultsTextRanges: List<SummarizationTextRangeDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for either key throws at once, naming the key and the reader's path.
            searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
                "searchId", reader)
        }
        1 -> {
            resultsTextRanges = listOfSummarizationTextRangeDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("resultsTextRanges", "resultsTextRanges", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the input throws a missing-property error. searchId is checked first, so
    // when both keys are absent, that one is reported.
    return GetResultsSynopsisV2SearchResultsComponentInteropRequestDto(
        searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
        resultsTextRanges = resultsTextRanges ?: throw Util.missingProperty("resultsTextRanges",
            "resultsTextRanges", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto?) {
    // Null is refused here instead of being written as JSON null. Callers that need null output
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("resultsTextRanges")
    listOfSummarizationTextRangeDtoAdapter.toJson(writer, value_.resultsTextRanges)
    writer.endObject()
  }
}
