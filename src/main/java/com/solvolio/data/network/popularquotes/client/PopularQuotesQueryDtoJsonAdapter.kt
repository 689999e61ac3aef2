/*
 * Converts quote search request bodies to and from JSON with Moshi, in the shape that code
 * generation produces. Field adapters are looked up once at construction and then reused. Reading
 * matches keys through a prebuilt options table and enforces the required fields. Writing emits
 * every field in declaration order.
 */
package com.solvolio.data.network.popularquotes.client

import com.solvolio.data.network.popularquotes.models.QuotesSearchFilter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PopularQuotesQueryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PopularQuotesQueryDto>() {
  /**
   * Key order here sets the indexes that selectName returns below: 0 query, 1 filters, 2
   * filterToPreferredLanguage, 3 limit. Reordering this list would route values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "filters",
      "filterToPreferredLanguage", "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val listOfQuotesSearchFilterAdapter: JsonAdapter<List<QuotesSearchFilter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuotesSearchFilter::class.java),
      emptySet(), "filters")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "filterToPreferredLanguage")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "limit")

  /**
   * The capacity 43 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 21
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PopularQuotesQueryDto").append(')') }

  /**
   * Each local starts as null so that a null after the loop means the key was absent; explicit
   * JSON nulls for required fields are already rejected inside the loop.
   */
  override fun fromJson(reader: JsonReader): PopularQuotesQueryDto {
    var query: String? = null
    var filters: List<QuotesSearchFilter>? = null
    var filterToPreferredLanguage: Boolean? = null
    var limit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // query is optional: an explicit null and an absent key both leave it null.
        0 -> query = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a required field throws Util.unexpectedNull at once, naming
        // the field and the reader's current path.
        1 -> filters = listOfQuotesSearchFilterAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("filters", "filters", reader)
        2 -> filterToPreferredLanguage = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("filterToPreferredLanguage", "filterToPreferredLanguage", reader)
        3 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required key that was never seen throws Util.missingProperty; when a key appears twice,
    // the last value read wins.
    return PopularQuotesQueryDto(
        query = query,
        filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
        filterToPreferredLanguage = filterToPreferredLanguage ?: throw
            Util.missingProperty("filterToPreferredLanguage", "filterToPreferredLanguage", reader),
        limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PopularQuotesQueryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are written in a fixed order whatever the input; how a null query appears in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("filters")
    listOfQuotesSearchFilterAdapter.toJson(writer, value_.filters)
    writer.name("filterToPreferredLanguage")
    booleanAdapter.toJson(writer, value_.filterToPreferredLanguage)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
