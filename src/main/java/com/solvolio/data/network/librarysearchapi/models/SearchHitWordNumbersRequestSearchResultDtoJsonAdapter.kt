/*
 * Reads and writes the request search result object field by field. fromJson walks the object's
 * names in any order, keeps each known value in a local, and builds the object only after the
 * closing brace is read. toJson always writes all three names in a fixed order. The three delegate
 * adapters are looked up from the Moshi instance once, at construction, and reused for every call.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchHitWordNumbersRequestSearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchHitWordNumbersRequestSearchResultDto>() {
  /**
   * Name table for selectName: positions 0, 1 and 2 are the when branches below, so reordering
   * these strings changes which field each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultIndex", "reference",
      "hits")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "resultIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  private val nullableListOfSearchHitWordNumbersRequestHitDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersRequestHitDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchHitWordNumbersRequestHitDto::class.java), emptySet(), "hits")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestSearchResultDto").append(')') }

  /**
   * For {"reference":"r","resultIndex":3}, the loop sets reference and then resultIndex, and
   * returns hits = null. Leaving out "reference" throws a missing-property error after endObject.
   */
  public override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestSearchResultDto {
    var resultIndex: Int? = null
    var reference: String? = null
    var hits: List<SearchHitWordNumbersRequestHitDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
            "resultIndex", reader)

        1 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)

        // A JSON null and an absent hits key both leave hits null; only the two required fields
        // reject null.
        2 -> hits = nullableListOfSearchHitWordNumbersRequestHitDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchHitWordNumbersRequestSearchResultDto(
        resultIndex = resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        hits = hits
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: SearchHitWordNumbersRequestSearchResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultIndex")
    intAdapter.toJson(writer, value_.resultIndex)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("hits")
    nullableListOfSearchHitWordNumbersRequestHitDtoAdapter.toJson(writer, value_.hits)
    writer.endObject()
  }
}
