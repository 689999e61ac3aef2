/*
 * Converts between JSON objects and PopularQuotesSearchResults for Moshi, reading and writing the
 * keys total and quotes. The constructor resolves one delegate adapter per property from the Moshi
 * instance. fromJson walks the object once, routes each key by its index in options to a delegate,
 * and builds the result only after the whole object is read. toJson writes both keys in a fixed
 * order. total is required and cannot be null, while quotes may be absent or null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PopularQuotesSearchResultsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PopularQuotesSearchResults>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the 0 and 1
     * branches in fromJson, and a key not listed here comes back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "quotes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "total")

    private val nullableListOfPopularQuotesSearchResultsQuoteAdapter:
            JsonAdapter<List<PopularQuotesSearchResultsQuote>?> =
            moshi.adapter<List<PopularQuotesSearchResultsQuote>?>(Types.newParameterizedType(List::class.java,
            PopularQuotesSearchResultsQuote::class.java), emptySet(), "quotes")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PopularQuotesSearchResults").append(')')
    }

    override fun fromJson(reader: JsonReader): PopularQuotesSearchResults {
        var total: Int? = null
        var quotes: List<PopularQuotesSearchResultsQuote>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                        reader)
                1 -> quotes = nullableListOfPopularQuotesSearchResultsQuoteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"total":3,"x":1} the unknown key x is skipped and quotes stays null, giving a
        // result with quotes null; for {"quotes":[]} total was never seen, so a missing-property
        // error is thrown here.
        return PopularQuotesSearchResults(
                total = total ?: throw Util.missingProperty("total", "total", reader),
                quotes = quotes
        )
    }

    override fun toJson(writer: JsonWriter, value_: PopularQuotesSearchResults?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("quotes")
        nullableListOfPopularQuotesSearchResultsQuoteAdapter.toJson(writer, value_.quotes)
        writer.endObject()
    }
}
