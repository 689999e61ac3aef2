/*
 * Reads and writes FootnoteDto as a one-key JSON object with Moshi and skips unknown keys. No mask
 * or default-constructor path is needed because the single property is required and has no
 * default.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FootnoteDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FootnoteDto>() {

    private val options = JsonReader.Options.of("richTextXml")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "richTextXml")

    override fun toString(): String = "GeneratedJsonAdapter(FootnoteDto)"

    override fun fromJson(reader: JsonReader): FootnoteDto {
        reader.beginObject()
        var richTextXml: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here raises unexpectedNull, and a later duplicate key overwrites the
                // earlier value.
                0 -> richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml", "richTextXml", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value is null here only when the key never appeared, and that case raises
        // missingProperty.
        return FootnoteDto(richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml", reader))
    }

    override fun toJson(writer: JsonWriter, value_: FootnoteDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("richTextXml")
        stringAdapter.toJson(writer, value_.richTextXml)
        writer.endObject()
    }
}
