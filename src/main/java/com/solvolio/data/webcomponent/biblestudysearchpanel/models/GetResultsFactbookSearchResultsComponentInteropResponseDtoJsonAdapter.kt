/*
 * Converts between JSON objects and GetResultsFactbookSearchResultsComponentInteropResponseDto,
 * whose only property is a required results list of FactbookSearchResultGroupDto. Reading matches
 * each key against options, hands the results value to a list adapter taken from moshi and skips
 * every other key. Writing emits that single key through the same adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetResultsFactbookSearchResultsComponentInteropResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetResultsFactbookSearchResultsComponentInteropResponseDto>() {
  /**
   * selectName returns a name's index in this list, so case 0 in fromJson means results.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val listOfFactbookSearchResultGroupDtoAdapter:
      JsonAdapter<List<FactbookSearchResultGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FactbookSearchResultGroupDto::class.java), emptySet(), "results")


  override fun toString(): String = buildString(80) {
      append("GeneratedJsonAdapter(").append("GetResultsFactbookSearchResultsComponentInteropResponseDto").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      GetResultsFactbookSearchResultsComponentInteropResponseDto {
    var results: List<FactbookSearchResultGroupDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here. If results appears twice, the later value
            // wins.
            results = listOfFactbookSearchResultGroupDtoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("results", "results", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Results is still null here only when the key never appeared, which is reported as a missing
    // property rather than as an unexpected null.
    return GetResultsFactbookSearchResultsComponentInteropResponseDto(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: GetResultsFactbookSearchResultsComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfFactbookSearchResultGroupDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
