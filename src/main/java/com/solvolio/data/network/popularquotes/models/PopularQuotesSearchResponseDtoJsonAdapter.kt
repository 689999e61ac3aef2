/*
 * Converts PopularQuotesSearchResponseDto to and from JSON with Moshi. fromJson walks the object's
 * names, matches each against the options table, and hands each value to an Int adapter or to a
 * list adapter that Moshi resolves for the quote element type. The DTO is built only after
 * endObject, so the fields may arrive in any order. toJson writes both fields in a fixed order,
 * total first.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PopularQuotesSearchResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PopularQuotesSearchResponseDto>() {
  /**
   * The index selectName returns follows this order: 0 is total and 1 is quotes. Any other name
   * yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "quotes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  private val nullableListOfPopularQuotesSearchResponseQuoteAdapter:
      JsonAdapter<List<PopularQuotesSearchResponseQuote>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PopularQuotesSearchResponseQuote::class.java), emptySet(), "quotes")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PopularQuotesSearchResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): PopularQuotesSearchResponseDto {
    var total: Int? = null
    var quotes: List<PopularQuotesSearchResponseQuote>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
        }
        // Unlike total, a JSON null or an absent quotes key is accepted and leaves quotes null. If
        // the key repeats, the later value wins.
        1 -> quotes = nullableListOfPopularQuotesSearchResponseQuoteAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent total fails here even though Int has a natural zero. A JSON null for total has
    // already failed inside the loop.
    return PopularQuotesSearchResponseDto(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        quotes = quotes
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: PopularQuotesSearchResponseDto?):
      Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // quotes is always written, as null when the list is null, so the key never drops out of the
    // output.
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, `value_`.total)
    writer.name("quotes")
    nullableListOfPopularQuotesSearchResponseQuoteAdapter.toJson(writer, `value_`.quotes)
    writer.endObject()
  }
}
