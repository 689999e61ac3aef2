/*
 * Maps SummarizeSearchResultRequestDto to and from a JSON object with four optional keys. One
 * nullable String adapter serves both queryString and userLanguage, and searchResult goes to the
 * Moshi adapter for SearchResultDto. fromJson clears one mask bit per key read and, unless all
 * four keys were read, builds the object through a cached reflective constructor that receives the
 * mask. toJson writes the four keys in the same order each time.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SummarizeSearchResultRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SummarizeSearchResultRequestDto>() {
  /**
   * Positions 0 to 3 match the when branches in fromJson and the mask bits 0 to 3 that those
   * branches clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("queryString", "userLanguage",
      "searchResult", "includeUsage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "queryString")

  private val nullableSearchResultDtoAdapter: JsonAdapter<SearchResultDto?> =
      moshi.adapter(SearchResultDto::class.java, emptySet(), "searchResult")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "includeUsage")

  /**
   * Filled on the first read that lacks a key and reused by every later read.
   */
  @Volatile
  private var constructorRef: Constructor<SummarizeSearchResultRequestDto>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SummarizeSearchResultRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SummarizeSearchResultRequestDto {
    var queryString: String? = null
    var userLanguage: String? = null
    var searchResult: SearchResultDto? = null
    var includeUsage: Boolean? = null
    // No key here is required, so a missing key or a JSON null value never throws.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          queryString = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          searchResult = nullableSearchResultDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          includeUsage = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared. Example:
    // {"queryString":"x","includeUsage":true} clears bits 0 and 3 to give 0xfffffff6, so the
    // reflective path runs and userLanguage and searchResult take their null defaults.
    if (mask == 0xfffffff0.toInt()) {
      return SummarizeSearchResultRequestDto(
        queryString = queryString,
        userLanguage = userLanguage,
        searchResult = searchResult,
        includeUsage = includeUsage
      )
    }
    val localConstructor: Constructor<SummarizeSearchResultRequestDto> = this.constructorRef ?:
        SummarizeSearchResultRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, SearchResultDto::class.java, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      queryString,
      userLanguage,
      searchResult,
      includeUsage,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: SummarizeSearchResultRequestDto?) {
    // A null DTO is rejected rather than written as JSON null; writing one needs this adapter
    // wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryString")
    nullableStringAdapter.toJson(writer, value.queryString)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value.userLanguage)
    writer.name("searchResult")
    nullableSearchResultDtoAdapter.toJson(writer, value.searchResult)
    writer.name("includeUsage")
    nullableBooleanAdapter.toJson(writer, value.includeUsage)
    writer.endObject()
  }
}
