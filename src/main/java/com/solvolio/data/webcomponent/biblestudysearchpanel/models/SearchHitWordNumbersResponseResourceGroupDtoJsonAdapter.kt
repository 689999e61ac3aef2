/*
 * Converts SearchHitWordNumbersResponseResourceGroupDto to and from a JSON object with resourceId
 * and results keys through Moshi. fromJson collects both values in any order, skips unknown keys,
 * and builds the DTO only once the object closes. toJson writes both keys in a fixed order,
 * delegating each list element to the adapter Moshi supplies for
 * SearchHitWordNumbersResponseSearchResultDto.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchHitWordNumbersResponseResourceGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHitWordNumbersResponseResourceGroupDto>() {
  /**
   * Positions 0 and 1 in this list are the branch numbers matched by fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "results")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")

  private val listOfSearchHitWordNumbersResponseSearchResultDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersResponseSearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchHitWordNumbersResponseSearchResultDto::class.java), emptySet(), "results")

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersResponseResourceGroupDto")
      append(')') }

  override fun fromJson(reader: JsonReader): SearchHitWordNumbersResponseResourceGroupDto {
    var resourceId: String? = null
    var results: List<SearchHitWordNumbersResponseSearchResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for either known key throws unexpectedNull, and a repeated key keeps
      // the last value read.
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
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
    // Either key missing throws missingProperty; for an empty object {} the error names
    // resourceId, since it is checked first.
    return SearchHitWordNumbersResponseResourceGroupDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersResponseResourceGroupDto?) {
    // Null is rejected rather than written, so callers that serialize nullable values need the
    // nullSafe wrapper named in the message.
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
