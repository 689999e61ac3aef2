/*
 * Converts AllSearchMediaCardDto to and from JSON using three required keys: resultsCount, results
 * and searchUrl. Each key is read through its own Moshi adapter, created in the constructor.
 * Unlike the library and quotes adapters, it has no default-argument path. It reads keys into
 * nullable locals and skips unknown ones, then calls the constructor directly. Reading fails if
 * any key is missing or explicitly null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [AllSearchMediaCardDto].
 */
class AllSearchMediaCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllSearchMediaCardDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(*resultsCardPropertyNames)

    /**
     * This is the adapter for the primitive int type, so a JSON null for resultsCount ends in an
     * error rather than a stored value.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "resultsCount")

    private val listOfMediaSearchResultDtoAdapter: JsonAdapter<List<MediaSearchResultDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MediaSearchResultDto::class.java),
            emptySet(),
            resultsCardPropertyNames[1]
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            resultsCardPropertyNames[2]
        )

    /**
     * The capacity of 43 equals the length of the finished text.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("AllSearchMediaCardDto").append(')')
        }

    override fun fromJson(reader: JsonReader): AllSearchMediaCardDto {
        // Each branch rejects an explicit null before storing, so a local that is still null after
        // the loop means its key never appeared.
        var resultsCount: Int? = null
        var results: List<MediaSearchResultDto>? = null
        var searchUrl: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value leaves the reader positioned at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    resultsCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resultsCount",
                            resultsCardPropertyNames[0],
                            reader
                        )
                }

                1 -> {
                    results = listOfMediaSearchResultDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "results",
                            resultsCardPropertyNames[1],
                            reader
                        )
                }

                2 -> {
                    searchUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            resultsCardPropertyNames[2],
                            resultsCardPropertyNames[2],
                            reader
                        )
                }
            }
        }

        reader.endObject()

        // Each Elvis fires only for a key absent from the object, reporting it with
        // missingProperty.
        return AllSearchMediaCardDto(
            resultsCount = resultsCount
                ?: throw Util.missingProperty(
                    resultsCardPropertyNames[0],
                    resultsCardPropertyNames[0],
                    reader
                ),
            results = results
                ?: throw Util.missingProperty(
                    resultsCardPropertyNames[1],
                    resultsCardPropertyNames[1],
                    reader
                ),
            searchUrl = searchUrl
                ?: throw Util.missingProperty(
                    resultsCardPropertyNames[2],
                    resultsCardPropertyNames[2],
                    reader
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllSearchMediaCardDto?) {
        // Null input throws here; callers that need null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in the order resultsCount, results, searchUrl, whatever order
        // they had on input.
        writer.name("resultsCount")
        intAdapter.toJson(writer, value_.resultsCount)
        writer.name(resultsCardPropertyNames[1])
        listOfMediaSearchResultDtoAdapter.toJson(writer, value_.results)
        writer.name(resultsCardPropertyNames[2])
        stringAdapter.toJson(writer, value_.searchUrl)
        writer.endObject()
    }

    private companion object {
        val resultsCardPropertyNames = arrayOf("resultsCount", "results", "searchUrl")
    }
}
