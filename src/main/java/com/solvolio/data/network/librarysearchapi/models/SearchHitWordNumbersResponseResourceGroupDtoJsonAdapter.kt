/*
 * Converts a resource group between JSON and its data class. fromJson accepts the two names in any
 * order, skips unknown ones, and builds the object only after endObject, so resourceId and results
 * must both have appeared with non-null values. toJson writes both names in a fixed order. The
 * list adapter, built once from the Moshi instance, handles each nested search result.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchHitWordNumbersResponseResourceGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHitWordNumbersResponseResourceGroupDto>() {
  /**
   * Index 0 maps to resourceId and index 1 to results in the when below, so keep the two in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val listOfSearchHitWordNumbersResponseSearchResultDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersResponseSearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchHitWordNumbersResponseSearchResultDto::class.java), emptySet(), "results")

  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersResponseResourceGroupDto").append(')') }

  public override
      fun fromJson(reader: JsonReader): SearchHitWordNumbersResponseResourceGroupDto {
    var resourceId: String? = null
    var results: List<SearchHitWordNumbersResponseSearchResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index or -1. On -1 the unmatched name stays unread, so that
      // branch skips the name before its value, which may be a whole nested object or array.
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)

        // Unlike hits in the result types, results is required: an explicit null throws here,
        // while an empty array [] is accepted as an empty list.
        1 -> results = listOfSearchHitWordNumbersResponseSearchResultDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("results", "results", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchHitWordNumbersResponseResourceGroupDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersResponseResourceGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("results")
    listOfSearchHitWordNumbersResponseSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
