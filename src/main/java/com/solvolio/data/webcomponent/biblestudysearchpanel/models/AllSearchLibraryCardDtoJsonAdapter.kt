/*
 * Converts AllSearchLibraryCardDto to and from JSON objects with the keys totalResults, results
 * and searchUrl, using one Moshi adapter per value, all built in the constructor. fromJson matches
 * keys by index through a shared options table and skips unknown keys. It also records in a bit
 * mask whether totalResults appeared. If it did, the primary constructor is called directly; if
 * not, a cached reflective default-argument constructor receives the mask so the class supplies
 * its own default. results and searchUrl must be present and non-null, or reading fails.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [AllSearchLibraryCardDto].
 */
class AllSearchLibraryCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllSearchLibraryCardDto>() {
    @Volatile
    private var constructorRef: Constructor<AllSearchLibraryCardDto>? = null

    /**
     * Indices follow resultsCardPropertyNames, so selectName returns 0, 1 or 2 for the known keys
     * and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(*resultsCardPropertyNames)

    /**
     * Uses the boxed Int type, so a JSON null is accepted and kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalResults")

    private val listOfLibrarySearchResultDtoAdapter: JsonAdapter<List<LibrarySearchResultDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LibrarySearchResultDto::class.java),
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
     * The capacity of 45 equals the length of the finished text.
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("AllSearchLibraryCardDto").append(')')
        }

    override fun fromJson(reader: JsonReader): AllSearchLibraryCardDto {
        reader.beginObject()

        var totalResults: Int? = null
        // Starts with every bit set, and reading totalResults clears bit 0. A bit still set tells
        // the default-argument constructor to use that parameter's default.
        var readCount: Int = -1

        var results: List<LibrarySearchResultDto>? = null
        var searchUrl: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consuming both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    totalResults = nullableIntAdapter.fromJson(reader)
                    readCount = readCount and 1.inv()
                }

                1 -> {
                    // An explicit null fails here with unexpectedNull, while an absent key is
                    // reported after the loop with missingProperty.
                    results = listOfLibrarySearchResultDtoAdapter.fromJson(reader)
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

        // Example: input containing totalResults gives -1 and ~1 = -2, so the direct constructor
        // runs; without totalResults the mask stays -1 and the reflective path is taken.
        if (readCount == ALL_PROPERTIES_SET_BITMASK) {
            return AllSearchLibraryCardDto(
                totalResults = totalResults,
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

        // The parameter list matches the synthetic default-argument constructor: the three
        // properties, an int mask, and a marker type that is passed null below.
        val constructorRef = this.constructorRef ?: AllSearchLibraryCardDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            List::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            this.constructorRef = it
        }

        return constructorRef.newInstance(
            totalResults,
            results
                ?: throw Util.missingProperty(
                    resultsCardPropertyNames[1],
                    resultsCardPropertyNames[1],
                    reader
                ),
            searchUrl
                ?: throw Util.missingProperty(
                    resultsCardPropertyNames[2],
                    resultsCardPropertyNames[2],
                    reader
                ),
            readCount,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllSearchLibraryCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // When the writer's serializeNulls is off, a null totalResults drops this key from the
        // output.
        writer.name("totalResults")
        nullableIntAdapter.toJson(writer, value_.totalResults)
        writer.name(resultsCardPropertyNames[1])
        listOfLibrarySearchResultDtoAdapter.toJson(writer, value_.results)
        writer.name(resultsCardPropertyNames[2])
        stringAdapter.toJson(writer, value_.searchUrl)
        writer.endObject()
    }

    private companion object {
        val resultsCardPropertyNames = arrayOf("totalResults", "results", "searchUrl")
        const val ALL_PROPERTIES_SET_BITMASK = -2
    }
}
