/*
 * Converts SearchHitWordNumbersRequestResourceGroupDto to and from a JSON object with the keys
 * resourceId, resourceVersion and results, using Moshi. One string adapter serves both string
 * fields, and the list adapter hands each element to whatever adapter Moshi supplies for
 * SearchHitWordNumbersRequestSearchResultDto. Reading stores values in local nullable holders and
 * builds the DTO only after the object closes, so the keys may arrive in any order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchHitWordNumbersRequestResourceGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHitWordNumbersRequestResourceGroupDto>() {
  /**
   * The position of each name in this Options list is the case number matched in fromJson, so
   * reordering it means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
      "resourceVersion", "results")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")

  private val listOfSearchHitWordNumbersRequestSearchResultDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersRequestSearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchHitWordNumbersRequestSearchResultDto::class.java), emptySet(), "results")

  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestResourceGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestResourceGroupDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var results: List<SearchHitWordNumbersRequestSearchResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options; a repeated known key overwrites the
      // earlier value, and a JSON null for a known key throws instead of being stored.
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
        1 -> resourceVersion = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
        2 -> results = listOfSearchHitWordNumbersRequestSearchResultDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its holder null and raises missingProperty here, so all
    // three keys are required, and resourceId is checked first.
    return SearchHitWordNumbersRequestResourceGroupDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        resourceVersion = resourceVersion ?: throw Util.missingProperty("resourceVersion",
        "resourceVersion", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  /**
   * Writes all three keys in a fixed order; a null list or string can't reach here because the
   * DTO's property types don't allow it.
   */
  override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersRequestResourceGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    stringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("results")
    listOfSearchHitWordNumbersRequestSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
