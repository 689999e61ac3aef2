/*
 * Converts InlineSearchResponseDto to and from JSON, reading its five optional keys in any order
 * and writing them back in declaration order. Delegate adapters for strings, boxed ints, the hit
 * list and the contextualization enum are looked up once from the Moshi instance and reused on
 * every call. Unknown keys are skipped, so extra fields in the JSON do not break parsing.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InlineSearchResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InlineSearchResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "totalHits", "searchHits", "contextualizationKind")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalHits")

  /**
   * The parameterized List<SearchHitDto> type keeps the element type that a bare List class would
   * lose, so each hit is read by Moshi's adapter for SearchHitDto; Moshi's collection adapter
   * accepts a JSON null and returns null.
   */
  private val nullableListOfSearchHitDtoAdapter: JsonAdapter<List<SearchHitDto>?> =
      moshi.adapter<List<SearchHitDto>?>(Types.newParameterizedType(List::class.java,
      SearchHitDto::class.java), emptySet(), "searchHits")

  private val nullableContextualizationKindAdapter: JsonAdapter<ContextualizationKind?> =
      moshi.adapter(ContextualizationKind::class.java, emptySet(), "contextualizationKind")

  /**
   * 45 equals the 21-character prefix, the 23-character type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("InlineSearchResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): InlineSearchResponseDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var totalHits: Int? = null
    var searchHits: List<SearchHitDto>? = null
    var contextualizationKind: ContextualizationKind? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order of names in options: an array under searchHits goes to branch 3,
      // while an absent totalHits stays null.
      when (reader.selectName(options)) {
        0 -> resourceId = nullableStringAdapter.fromJson(reader)
        1 -> resourceVersion = nullableStringAdapter.fromJson(reader)
        2 -> totalHits = nullableIntAdapter.fromJson(reader)
        3 -> searchHits = nullableListOfSearchHitDtoAdapter.fromJson(reader)
        4 -> contextualizationKind = nullableContextualizationKindAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InlineSearchResponseDto(
        resourceId = resourceId,
        resourceVersion = resourceVersion,
        totalHits = totalHits,
        searchHits = searchHits,
        contextualizationKind = contextualizationKind,
    )
  }

  override fun toJson(writer: JsonWriter, value_: InlineSearchResponseDto?) {
    // A null object is rejected here instead of being written as JSON null, so nullable output
    // needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    nullableStringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("totalHits")
    nullableIntAdapter.toJson(writer, value_.totalHits)
    writer.name("searchHits")
    nullableListOfSearchHitDtoAdapter.toJson(writer, value_.searchHits)
    writer.name("contextualizationKind")
    nullableContextualizationKindAdapter.toJson(writer, value_.contextualizationKind)
    writer.endObject()
  }
}
