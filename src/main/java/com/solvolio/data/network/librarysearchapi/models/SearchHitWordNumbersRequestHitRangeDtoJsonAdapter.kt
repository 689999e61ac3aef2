/*
 * Reads and writes SearchHitWordNumbersRequestHitRangeDto as a JSON object with two integer keys,
 * offset and length. One Int adapter serves both fields. Each value is read into a nullable local
 * and checked for presence once the object closes. Writing emits offset before length.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchHitWordNumbersRequestHitRangeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersRequestHitRangeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offset",
            "length")

    /**
     * A single Int adapter is enough because both fields share the same type and carry no
     * qualifier annotations.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "offset")

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestHitRangeDto").append(
            ')') }

    override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestHitRangeDto? {
        var offset: Int? = null
        var length: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is never defaulted to zero; it fails instead.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                }
                1 -> {
                    length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length",
                        "length", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // E.g. {"offset":4,"length":2} gives offset 4 and length 2, while {"offset":4} throws for
        // length once the object has been fully read.
        return SearchHitWordNumbersRequestHitRangeDto(
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            length = length ?: throw Util.missingProperty("length", "length", reader)
        )
    }

    /**
     * Output is {"offset":n,"length":m} in that order, whatever order the keys were read in.
     */
    override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersRequestHitRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.endObject()
    }
}
