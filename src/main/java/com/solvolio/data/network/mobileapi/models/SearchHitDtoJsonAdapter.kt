/*
 * Converts SearchHitDto to and from a JSON object with Moshi, using the nine keys listed in
 * options. fromJson reads the object once and sends each known key, by its index, to one of three
 * shared nullable adapters. Only after the object closes does it build the DTO from the collected
 * locals. toJson writes all nine keys in that same fixed order. The three adapters are looked up
 * once, at construction, and reused for every call.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchHitDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHitDto>() {
    /**
     * selectName returns each name's position in this list, so reordering it requires the same
     * change to the numbered when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset", "length", "contextOffset",
        "contextLength", "header", "subHeader", "richTextLinks", "termId", "isRightToLeft")

    /**
     * One Int adapter serves all five integer keys: offset, length, contextOffset, contextLength
     * and termId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "offset")

    /**
     * Shared by header, subHeader and richTextLinks.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "header")

    /**
     * Used only for isRightToLeft; the boxed Boolean type lets a JSON null be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRightToLeft")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchHitDto)"
    }

    override fun fromJson(reader: JsonReader): SearchHitDto {
        // The locals start as null, so an absent key yields a null property; if a key appears
        // twice, the later value wins.
        var offset: Int? = null
        var length: Int? = null
        var contextOffset: Int? = null
        var contextLength: Int? = null
        var header: String? = null
        var subHeader: String? = null
        var richTextLinks: String? = null
        var termId: Int? = null
        var isRightToLeft: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The result is the key's index in options, or -1 for a name not listed; for example
            // "termId" gives 7 and "score" gives -1.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped along with the name so the reader lands on the next
                    // key, and extra keys do not stop decoding.
                    reader.skipValue()
                }

                0 -> offset = this.nullableIntAdapter.fromJson(reader)
                1 -> length = this.nullableIntAdapter.fromJson(reader)
                2 -> contextOffset = this.nullableIntAdapter.fromJson(reader)
                3 -> contextLength = this.nullableIntAdapter.fromJson(reader)
                4 -> header = this.nullableStringAdapter.fromJson(reader)
                5 -> subHeader = this.nullableStringAdapter.fromJson(reader)
                6 -> richTextLinks = this.nullableStringAdapter.fromJson(reader)
                7 -> termId = this.nullableIntAdapter.fromJson(reader)
                8 -> isRightToLeft = this.nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SearchHitDto(
            offset = offset,
            length = length,
            contextOffset = contextOffset,
            contextLength = contextLength,
            header = header,
            subHeader = subHeader,
            richTextLinks = richTextLinks,
            termId = termId,
            isRightToLeft = isRightToLeft,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchHitDto?) {
        // A null DTO is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each value is preceded by its name, in the same order as options.
        writer.name("offset")
        this.nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("length")
        this.nullableIntAdapter.toJson(writer, value_.length)
        writer.name("contextOffset")
        this.nullableIntAdapter.toJson(writer, value_.contextOffset)
        writer.name("contextLength")
        this.nullableIntAdapter.toJson(writer, value_.contextLength)
        writer.name("header")
        this.nullableStringAdapter.toJson(writer, value_.header)
        writer.name("subHeader")
        this.nullableStringAdapter.toJson(writer, value_.subHeader)
        writer.name("richTextLinks")
        this.nullableStringAdapter.toJson(writer, value_.richTextLinks)
        writer.name("termId")
        this.nullableIntAdapter.toJson(writer, value_.termId)
        writer.name("isRightToLeft")
        this.nullableBooleanAdapter.toJson(writer, value_.isRightToLeft)
        writer.endObject()
    }
}
