/*
 * Converts between SynopsizeSearchResultsRequestDto and JSON through Moshi, with every key
 * optional. fromJson reads the keys in any order and passes the strings, the SearchResultDto list
 * and the Boolean to adapters fetched once from Moshi. It tracks the keys it has seen in a
 * bitmask, which chooses how the object is built. toJson always names all four keys in their
 * declared order.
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
 * [com.squareup.moshi.JsonAdapter] for [SynopsizeSearchResultsRequestDto].
 */
public class SynopsizeSearchResultsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SynopsizeSearchResultsRequestDto>() {
  /**
   * These indices drive the when branches in fromJson: queryString 0, userLanguage 1,
   * searchResults 2, includeUsage 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("queryString", "userLanguage",
      "searchResults", "includeUsage")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "queryString")

  /**
   * Built from a parameterized List<SearchResultDto> type, so each element is read by Moshi's
   * SearchResultDto adapter.
   */
  private val nullableListOfSearchResultDtoAdapter: JsonAdapter<List<SearchResultDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchResultDto::class.java),
      emptySet(), "searchResults")

  /**
   * Uses the boxed Boolean class to match the nullable includeUsage property.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeUsage")

  @Volatile
  private var constructorRef: Constructor<SynopsizeSearchResultsRequestDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("SynopsizeSearchResultsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SynopsizeSearchResultsRequestDto? {
    reader.beginObject()
    // Bits 1, 2, 4 and 8 stand for the four keys in option order, and a bit is cleared when its
    // key is read, even if the value is JSON null.
    var mask0 = -1
    var queryString: String? = null
    var userLanguage: String? = null
    var searchResults: List<SearchResultDto>? = null
    var includeUsage: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          queryString = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          searchResults = nullableListOfSearchResultDtoAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          includeUsage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body with only queryString and searchResults leaves mask0 at 0xfffffffa, so
    // the reflective path runs with bits 2 and 8 set. userLanguage and includeUsage then get their
    // null defaults, and since those locals are already null, both paths give equal objects.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SynopsizeSearchResultsRequestDto(
          queryString = queryString,
          userLanguage = userLanguage,
          searchResults = searchResults,
          includeUsage = includeUsage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          SynopsizeSearchResultsRequestDto::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          List::class.java,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The trailing null fills the marker parameter; only the mask decides which arguments are
      // replaced by defaults.
      return localConstructor.newInstance(
          queryString,
          userLanguage,
          searchResults,
          includeUsage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SynopsizeSearchResultsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryString")
    nullableStringAdapter.toJson(writer, value_.queryString)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.name("searchResults")
    nullableListOfSearchResultDtoAdapter.toJson(writer, value_.searchResults)
    writer.name("includeUsage")
    nullableBooleanAdapter.toJson(writer, value_.includeUsage)
    writer.endObject()
  }
}
