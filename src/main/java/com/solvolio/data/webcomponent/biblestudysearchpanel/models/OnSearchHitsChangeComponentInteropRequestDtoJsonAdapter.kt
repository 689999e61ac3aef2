/*
 * Converts OnSearchHitsChangeComponentInteropRequestDto to and from a JSON object whose one
 * required key, hitsByResourceId, holds an object of arrays. Decoding the nested map and lists is
 * handed to a Moshi adapter built for the full parameterized type. This class handles only the
 * outer object, unknown keys, and the checks for missing or null values.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OnSearchHitsChangeComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnSearchHitsChangeComponentInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hitsByResourceId")

  /**
   * Generic arguments are erased at runtime, so the Map<String, List<SearchResultHitDto>> type is
   * rebuilt with Types.newParameterizedType. That gives an adapter that decodes each hit element.
   */
  private val mapOfStringListOfSearchResultHitDtoAdapter: JsonAdapter<Map<String,
      List<SearchResultHitDto>>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Types.newParameterizedType(MutableList::class.java,
      SearchResultHitDto::class.java)), emptySet(), "hitsByResourceId")

  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("OnSearchHitsChangeComponentInteropRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): OnSearchHitsChangeComponentInteropRequestDto {
    var hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty object {} is accepted as an empty map; only a JSON null or an absent key fails.
        0 -> hitsByResourceId = mapOfStringListOfSearchResultHitDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hitsByResourceId", "hitsByResourceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OnSearchHitsChangeComponentInteropRequestDto(
        hitsByResourceId = hitsByResourceId ?: throw Util.missingProperty("hitsByResourceId",
            "hitsByResourceId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: OnSearchHitsChangeComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hitsByResourceId")
    mapOfStringListOfSearchResultHitDtoAdapter.toJson(writer, value_.hitsByResourceId)
    writer.endObject()
  }
}
