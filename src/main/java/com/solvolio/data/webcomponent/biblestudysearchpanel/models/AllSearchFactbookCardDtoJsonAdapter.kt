/*
 * Converts AllSearchFactbookCardDto to and from a JSON object through Moshi, and both fields are
 * required and non-null. When reading, each name is matched against a fixed options table. The
 * list goes to a nested element adapter, the URL goes to a string adapter, and unknown names are
 * skipped. When writing, the same two names are emitted in a fixed order, using nested adapters
 * that are resolved once from the Moshi instance at construction.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AllSearchFactbookCardDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllSearchFactbookCardDto>() {
    /**
     * Order matters here: selectName returns the index into this table, so in fromJson 0 means
     * results and 1 means searchUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results", "searchUrl")

    private val listOfAllSearchFactbookCardResultDtoAdapter:
            JsonAdapter<List<AllSearchFactbookCardResultDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AllSearchFactbookCardResultDto::class.java
            ),
            emptySet(),
            "results"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "searchUrl"
    )

    /**
     * Capacity 46 is the exact length of the result: 21 characters for the prefix, 24 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AllSearchFactbookCardDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AllSearchFactbookCardDto {
        var results: List<AllSearchFactbookCardResultDto>? = null
        var searchUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, but an absent key is only rejected
                    // after the loop, so the two cases report different errors.
                    results = listOfAllSearchFactbookCardResultDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                }
                1 -> {
                    searchUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("searchUrl", "searchUrl", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped, so the reader is positioned at the
                    // next name for the following hasNext check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point requires both keys to have been seen with non-null values; if a key
        // repeats, the last value read wins.
        return AllSearchFactbookCardDto(
            results = results
                ?: throw Util.missingProperty("results", "results", reader),
            searchUrl = searchUrl
                ?: throw Util.missingProperty("searchUrl", "searchUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllSearchFactbookCardDto?) {
        if (value_ == null) {
            // Null top-level values are refused here; callers that want to write null must wrap
            // the adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfAllSearchFactbookCardResultDtoAdapter.toJson(writer, value_.results)
        writer.name("searchUrl")
        stringAdapter.toJson(writer, value_.searchUrl)
        writer.endObject()
    }
}
