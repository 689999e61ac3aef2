/*
 * Converts SearchSummaryResourceSettingsDto to and from a JSON object with keys limit, next and
 * sort, delegating each value to a nested Moshi adapter. fromJson accepts keys in any order and
 * skips unknown ones. It records in a bit mask which keys were seen, and that mask picks either
 * the plain constructor or a cached constructor that fills in defaults. toJson writes all three
 * keys.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSummaryResourceSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchSummaryResourceSettingsDto>() {
  /**
   * selectName returns the index of the matched key in this list, or -1, so the when branches
   * below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next", "sort")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  private val nullableSearchSummaryResourceSortAdapter: JsonAdapter<SearchSummaryResourceSort?> =
      moshi.adapter(SearchSummaryResourceSort::class.java, emptySet(), "sort")

  @Volatile
  private var constructorRef: Constructor<SearchSummaryResourceSettingsDto>? = null

  override fun toString(): String = buildString(
      capacity = 54) { append("GeneratedJsonAdapter(").append("SearchSummaryResourceSettingsDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchSummaryResourceSettingsDto {
    var localConstructorRef = constructorRef
    var limit: Int? = null
    var next: String? = null
    var sort: SearchSummaryResourceSort? = null
    // The mask starts with all bits set, and each key read clears its bit: limit is bit 0, next is
    // bit 1 and sort is bit 2. A bit still set marks a field that takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          sort = nullableSearchSummaryResourceSortAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // All three keys seen leaves 0xfffffff8. With {"limit":5} the mask is 0xfffffffe, so the else
    // branch passes it to Kotlin's default-argument constructor, which defaults next and sort.
    return if (mask0 == 0xfffffff8.toInt()) {
      SearchSummaryResourceSettingsDto(
          limit = limit,
          next = next,
          sort = sort
      )
    } else {
      // The constructor is looked up once and stored in the volatile field, so later partial
      // objects skip the reflective search.
      if (localConstructorRef == null) {
        @Suppress("RemoveExplicitTypeArguments")
        localConstructorRef = SearchSummaryResourceSettingsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, SearchSummaryResourceSort::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .apply { constructorRef = this }
      }
      localConstructorRef.newInstance(
          limit,
          next,
          sort,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SearchSummaryResourceSettingsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value.next)
    writer.name("sort")
    nullableSearchSummaryResourceSortAdapter.toJson(writer, value.sort)
    writer.endObject()
  }
}
