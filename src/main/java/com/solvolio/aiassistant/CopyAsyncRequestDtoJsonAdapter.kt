/*
 * Converts CopyAsyncRequestDto to and from JSON by hand, the way Moshi's generated adapters do.
 * fromJson walks the object's keys, matching each against a fixed option list. Unknown keys are
 * skipped. html and plainText must be present and non-null, while richTextXml may be missing or
 * null. toJson always writes all three names in a fixed order.
 */
package com.solvolio.aiassistant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CopyAsyncRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CopyAsyncRequestDto>() {
    /**
     * The order here sets the selectName indices: html is 0, plainText is 1, richTextXml is 2.
     */
    private val options = JsonReader.Options.of("html", "plainText", "richTextXml")
    /**
     * One non-null String adapter serves both html and plainText.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "html")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "richTextXml")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CopyAsyncRequestDto)"
    }

    /**
     * If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CopyAsyncRequestDto {
        var html: String? = null
        var plainText: String? = null
        var richTextXml: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    html = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, naming the field.
                    if (html == null) {
                        throw Util.unexpectedNull("html", "html", reader)
                    }
                }
                1 -> {
                    plainText = stringAdapter.fromJson(reader)
                    if (plainText == null) {
                        throw Util.unexpectedNull("plainText", "plainText", reader)
                    }
                }
                // A missing key and an explicit null both leave richTextXml as null.
                2 -> richTextXml = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys are only detected once the whole object has been read.
        if (html == null) {
            throw Util.missingProperty("html", "html", reader)
        }
        if (plainText == null) {
            throw Util.missingProperty("plainText", "plainText", reader)
        }
        return CopyAsyncRequestDto(html, plainText, richTextXml)
    }

    override fun toJson(writer: JsonWriter, value_: CopyAsyncRequestDto?) {
        // Null top-level values are rejected; nullSafe() is needed to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        stringAdapter.toJson(writer, value_.html)
        writer.name("plainText")
        stringAdapter.toJson(writer, value_.plainText)
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value_.richTextXml)
        writer.endObject()
    }
}
