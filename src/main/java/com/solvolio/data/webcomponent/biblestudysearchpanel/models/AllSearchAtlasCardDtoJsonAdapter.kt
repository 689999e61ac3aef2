/*
 * Converts between JSON objects and AllSearchAtlasCardDto with Moshi, reading and writing the keys
 * resultsCount, results and searchUrl. The constructor gets one delegate adapter per property type
 * from the Moshi instance, and both fromJson and toJson pass each value through those delegates.
 * fromJson stores fields in nullable locals in whatever key order they arrive and skips unknown
 * keys. It builds the object only after the closing brace, so a null or absent value for any of
 * the three keys fails with a JsonDataException.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AllSearchAtlasCardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllSearchAtlasCardDto>() {
  /**
   * Index order here matches the branch numbers in fromJson, and selectName returns -1 for any
   * name not in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultsCount", "results",
      "searchUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "resultsCount")

  private val listOfAtlasSearchResultDtoAdapter:
      JsonAdapter<List<AtlasSearchResultDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      AtlasSearchResultDto::class.java), emptySet(), "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchUrl")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AllSearchAtlasCardDto").append(')')
      }

  override fun fromJson(reader: JsonReader): AllSearchAtlasCardDto {
    var resultsCount: Int? = null
    var results: List<AtlasSearchResultDto>? = null
    var searchUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected at once rather than at the missing-property check, because
        // resultsCount is a non-null Int.
        0 -> resultsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultsCount",
            "resultsCount", reader)
        1 -> results = listOfAtlasSearchResultDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("results", "results", reader)
        2 -> searchUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchUrl",
            "searchUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required, so a key absent from the object fails here after all input is
    // read, reporting the first missing one in declaration order.
    return AllSearchAtlasCardDto(
        resultsCount = resultsCount ?: throw Util.missingProperty("resultsCount", "resultsCount",
            reader),
        results = results ?: throw Util.missingProperty("results", "results", reader),
        searchUrl = searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader)
    )
  }

  /**
   * Writes all three keys in a fixed order; a null value must be handled by wrapping this adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AllSearchAtlasCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultsCount")
    intAdapter.toJson(writer, value_.resultsCount)
    writer.name("results")
    listOfAtlasSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.name("searchUrl")
    stringAdapter.toJson(writer, value_.searchUrl)
    writer.endObject()
  }
}
