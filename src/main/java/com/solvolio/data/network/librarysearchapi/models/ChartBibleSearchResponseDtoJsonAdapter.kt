/*
 * Converts ChartBibleSearchResponseDto to and from JSON with Moshi, using one list adapter per
 * field built from the given Moshi instance. fromJson collects the three optional lists, skips
 * unknown keys and tracks in mask0 which keys were present. With all three present it calls the
 * constructor directly. Otherwise it uses the synthetic defaults constructor, which it looks up by
 * reflection and caches. toJson writes the three keys in order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * GeneratedJsonAdapter(ChartBibleSearchResponseDto)
 * ```
 */
public class ChartBibleSearchResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChartBibleSearchResponseDto>() {
  /**
   * selectName returns 0, 1 or 2 for these names in this order, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories", "series",
      "groups")

  /**
   * Types.newParameterizedType builds the full List<ChartCategoryDto> type, so Moshi resolves an
   * adapter for the element type rather than for a raw List.
   */
  private val nullableListOfChartCategoryDtoAdapter:
      JsonAdapter<List<ChartCategoryDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChartCategoryDto::class.java),
      emptySet(), "categories")

  private val nullableListOfChartSeriesDtoAdapter:
      JsonAdapter<List<ChartSeriesDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChartSeriesDto::class.java),
      emptySet(), "series")

  private val nullableListOfChartGroupInfoDtoAdapter:
      JsonAdapter<List<ChartGroupInfoDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChartGroupInfoDto::class.java),
      emptySet(), "groups")

  @Volatile
  private var constructorRef: Constructor<ChartBibleSearchResponseDto>? = null

  /**
   * 49 is 21 characters for the prefix, 27 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ChartBibleSearchResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): ChartBibleSearchResponseDto {
    var categories: List<ChartCategoryDto>? = null
    var series: List<ChartSeriesDto>? = null
    var groups: List<ChartGroupInfoDto>? = null
    // Bits 0, 1 and 2 stand for categories, series and groups; each read clears its bit, even when
    // the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categories = nullableListOfChartCategoryDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          series = nullableListOfChartSeriesDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          groups = nullableListOfChartGroupInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, so only a body containing all three keys skips
    // reflection; for example, {"series":[]} leaves 0xfffffffd, and categories and groups take
    // their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChartBibleSearchResponseDto(
        categories = categories,
        series = series,
        groups = groups
      )
    }
    // The lookup runs once and is cached in constructorRef; the signature is the three lists
    // followed by the int mask and the DefaultConstructorMarker.
    val localConstructor: Constructor<ChartBibleSearchResponseDto> = this.constructorRef ?:
        ChartBibleSearchResponseDto::class.java.getDeclaredConstructor(List::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      categories,
      series,
      groups,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ChartBibleSearchResponseDto?) {
    // Nulls are rejected; use nullSafe() to allow writing null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written even for null lists; the writer's serializeNulls setting decides whether
    // they appear.
    writer.name("categories")
    nullableListOfChartCategoryDtoAdapter.toJson(writer, `value`.categories)
    writer.name("series")
    nullableListOfChartSeriesDtoAdapter.toJson(writer, `value`.series)
    writer.name("groups")
    nullableListOfChartGroupInfoDtoAdapter.toJson(writer, `value`.groups)
    writer.endObject()
  }
}
