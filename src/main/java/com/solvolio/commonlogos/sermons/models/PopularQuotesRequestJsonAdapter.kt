/*
 * Converts PopularQuotesRequest to and from JSON with two required keys, searchText and
 * filtersList. The filters list goes through an adapter Moshi resolves for List of
 * QuotesSearchFilter, so the shape of each element is left to that adapter. fromJson gathers both
 * values before constructing the object. toJson writes searchText first, then filtersList.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.popularquotes.models.QuotesSearchFilter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PopularQuotesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PopularQuotesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("searchText", "filtersList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchText")

  /**
   * The parameterized type carries the element type to Moshi, which the raw List class alone would
   * not.
   */
  private val listOfQuotesSearchFilterAdapter: JsonAdapter<List<QuotesSearchFilter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuotesSearchFilter::class.java),
      emptySet(), "filtersList")

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PopularQuotesRequest").append(')') }

  override fun fromJson(reader: JsonReader): PopularQuotesRequest {
    var searchText: String? = null
    var filtersList: List<QuotesSearchFilter>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> searchText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchText",
            "searchText", reader)

        // An empty array is accepted as an empty list; only a JSON null here, or the key being
        // absent, makes reading fail.
        1 -> filtersList = listOfQuotesSearchFilterAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("filtersList", "filtersList", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PopularQuotesRequest(
        searchText = searchText ?: throw Util.missingProperty("searchText", "searchText", reader),
        filtersList = filtersList ?: throw Util.missingProperty("filtersList", "filtersList",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PopularQuotesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchText")
    stringAdapter.toJson(writer, value_.searchText)
    writer.name("filtersList")
    listOfQuotesSearchFilterAdapter.toJson(writer, value_.filtersList)
    writer.endObject()
  }
}
