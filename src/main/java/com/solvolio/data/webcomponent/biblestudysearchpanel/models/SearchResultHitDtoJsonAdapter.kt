/*
 * Converts SearchResultHitDto to and from a JSON object with termId, offset and length, all
 * required. Reading fills nullable locals in any key order, skips unknown keys and lets a repeated
 * key overwrite the earlier value. It throws if a key is missing or holds null. Writing emits the
 * three keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchResultHitDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResultHitDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("termId", "offset", "length")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "termId")

    /**
     * One adapter serves both offset and length.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "offset")

    /**
     * The capacity 40 is the exact length of the result: 21 characters of prefix, 18 of the type
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SearchResultHitDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchResultHitDto {
        var termId: String? = null
        var offset: Int? = null
        var length: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    termId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termId", "termId",
                            reader)
                }
                1 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                }
                2 -> {
                    length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in the order termId, offset, length, so the first absent one
        // is the one reported.
        return SearchResultHitDto(termId = termId ?: throw Util.missingProperty("termId", "termId", reader), offset
                = offset ?: throw Util.missingProperty("offset", "offset", reader), length = length ?:
                throw Util.missingProperty("length", "length", reader))
    }

    /**
     * A null value is rejected rather than written; wrapping the adapter with nullSafe makes it
     * write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: SearchResultHitDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("termId")
        this.stringAdapter.toJson(writer, value_.termId)
        writer.name("offset")
        this.intAdapter.toJson(writer, value_.offset)
        writer.name("length")
        this.intAdapter.toJson(writer, value_.length)
        writer.endObject()
    }
}
