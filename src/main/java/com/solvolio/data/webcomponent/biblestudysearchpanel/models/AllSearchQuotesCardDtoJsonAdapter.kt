/*
 * Converts AllSearchQuotesCardDto to and from JSON. Only results is required, and resultsCount and
 * searchUrl may be absent or null. fromJson clears bit 0 of a mask when resultsCount appears and
 * bit 2 when searchUrl appears. If both were seen, it calls the primary constructor; otherwise it
 * passes the mask to a cached reflective default-argument constructor. toJson writes all three
 * keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllSearchQuotesCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllSearchQuotesCardDto>() {
    /**
     * Looked up on the first object missing resultsCount or searchUrl, then reused for later
     * reads.
     */
    @Volatile
    private var constructorRef: Constructor<AllSearchQuotesCardDto>? = null
    private val options: JsonReader.Options = JsonReader.Options.of(*resultsCardPropertyNames)
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "resultsCount")
    private val listOfQuotesSearchResultDtoAdapter: JsonAdapter<List<QuotesSearchResultDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, QuotesSearchResultDto::class.java),
            emptySet(),
            resultsCardPropertyNames[1]
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "searchUrl")

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("AllSearchQuotesCardDto").append(')')
        }

    override fun fromJson(reader: JsonReader): AllSearchQuotesCardDto {
        reader.beginObject()
        // Despite its name, this local holds the resultsCount value; the list goes into
        // quotesResults.
        var results: Int? = null
        // Bit 0 tracks resultsCount and bit 2 tracks searchUrl. Bit 1 is never cleared because
        // results has no default.
        var parsedCount: Int = -1
        var quotesResults: List<QuotesSearchResultDto>? = null
        var searchUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    results = nullableIntAdapter.fromJson(reader)
                    parsedCount = parsedCount and 1.inv()
                }

                1 -> {
                    // An explicit null throws unexpectedNull at once; a missing key is reported by
                    // missingProperty when the object is built.
                    quotesResults = listOfQuotesSearchResultDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "results",
                            resultsCardPropertyNames[1],
                            reader
                        )
                }

                2 -> {
                    searchUrl = nullableStringAdapter.fromJson(reader)
                    // 4.inv() clears bit 2, which is the parameter position of searchUrl.
                    parsedCount = parsedCount and 4.inv()
                }
            }
        }
        reader.endObject()
        // Example: reading both optional keys gives -1 and ~1 = -2, then -2 and ~4 = -6. If only
        // resultsCount is read, the mask stays -2 with bit 2 set, so searchUrl takes its default
        // of null.
        return if (parsedCount == -6) {
            AllSearchQuotesCardDto(
                resultsCount = results,
                results = quotesResults
                    ?: throw Util.missingProperty(
                        "results",
                        resultsCardPropertyNames[1],
                        reader
                    ),
                searchUrl = searchUrl,
            )
        } else {
            // Defaults for unset properties are applied through the synthetic constructor.
            val constructorRef = this.constructorRef ?: AllSearchQuotesCardDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                List::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }
            // parsedCount tells the constructor which parameters take defaults, and the trailing
            // null fills the marker parameter.
            constructorRef.newInstance(
                results,
                quotesResults
                    ?: throw Util.missingProperty(
                        "results",
                        resultsCardPropertyNames[1],
                        reader
                    ),
                searchUrl,
                parsedCount,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AllSearchQuotesCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null resultsCount or searchUrl goes through the nullable adapters; whether the key is
        // kept depends on the writer's serializeNulls setting.
        writer.name("resultsCount")
        nullableIntAdapter.toJson(writer, value_.resultsCount)
        writer.name(resultsCardPropertyNames[1])
        listOfQuotesSearchResultDtoAdapter.toJson(writer, value_.results)
        writer.name(resultsCardPropertyNames[2])
        nullableStringAdapter.toJson(writer, value_.searchUrl)
        writer.endObject()
    }

    private companion object {
        val resultsCardPropertyNames = arrayOf("resultsCount", "results", "searchUrl")
    }
}
