/*
 * Converts SearchSummaryResourceGroupSettingsDto to and from a JSON object holding a limit, a next
 * token and two enum fields. For every key it recognises, fromJson uses the adapter Moshi supplies
 * for that type and clears that key's bit in a mask. A mask with all four bits cleared allows a
 * direct constructor call. Any other mask goes through a cached reflective constructor that uses
 * the null defaults for the absent keys. toJson writes the four keys back in order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchSummaryResourceGroupSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchSummaryResourceGroupSettingsDto>() {
  /**
   * The position in this list is the index selectName returns, and that index picks both the
   * branch and the mask bit in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next", "grouping",
      "sort")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * The enum adapters are whatever the given Moshi instance provides for these types, so that
   * adapter decides which JSON strings map to which constants.
   */
  private val nullableSearchSummaryResourceGroupingAdapter:
      JsonAdapter<SearchSummaryResourceGrouping?> =
      moshi.adapter(SearchSummaryResourceGrouping::class.java, emptySet(), "grouping")

  private val nullableSearchSummaryResourceGroupSortAdapter:
      JsonAdapter<SearchSummaryResourceGroupSort?> =
      moshi.adapter(SearchSummaryResourceGroupSort::class.java, emptySet(), "sort")

  /**
   * Cached after the first lookup so reflection runs at most once per adapter in the
   * single-threaded case; volatile publishes the reference to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SearchSummaryResourceGroupSettingsDto>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("SearchSummaryResourceGroupSettingsDto")
      .append(')') }

  override fun fromJson(reader: JsonReader): SearchSummaryResourceGroupSettingsDto {
    var limit: Int? = null
    var next: String? = null
    var grouping: SearchSummaryResourceGrouping? = null
    var sort: SearchSummaryResourceGroupSort? = null
    // Bit 0 is limit, bit 1 is next, bit 2 is grouping and bit 3 is sort. A key that is present
    // with a null value still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // limit
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // next
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // grouping
          grouping = nullableSearchSummaryResourceGroupingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // sort
          sort = nullableSearchSummaryResourceGroupSortAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value of the unrecognised key, nested objects or arrays included,
          // so the next hasNext call lands on the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only limit and next arrive, the mask becomes 0xfffffffc instead of
    // 0xfffffff0, and the reflective branch supplies null for grouping and sort.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with default values are present
      SearchSummaryResourceGroupSettingsDto(
          limit = limit,
          next = next,
          grouping = grouping,
          sort = sort
      )
    } else {
      // Reflection instantiation
      val localConstructor: Constructor<SearchSummaryResourceGroupSettingsDto> =
          this.constructorRef ?: SearchSummaryResourceGroupSettingsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, SearchSummaryResourceGrouping::class.java,
          SearchSummaryResourceGroupSort::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Beyond the four fields, the arguments are the mask, which marks which defaults to apply,
      // and null for the marker parameter.
      localConstructor.newInstance(limit, next, grouping, sort, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchSummaryResourceGroupSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key order here is fixed and does not depend on the order in which fromJson read the
    // keys.
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("grouping")
    nullableSearchSummaryResourceGroupingAdapter.toJson(writer, value_.grouping)
    writer.name("sort")
    nullableSearchSummaryResourceGroupSortAdapter.toJson(writer, value_.sort)
    writer.endObject()
  }
}
