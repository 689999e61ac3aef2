/*
 * Reads and writes HelpSearchResultPreviewDto as a JSON object with one required string key,
 * richTextXml, skipping any other keys on input.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HelpSearchResultPreviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HelpSearchResultPreviewDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "richTextXml"
    )

    /**
     * 48 is the exact length of the built text: 21 + 26 + 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HelpSearchResultPreviewDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HelpSearchResultPreviewDto {
        reader.beginObject()
        var richTextXml: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here through unexpectedNull, whereas a key that
                    // never appears fails after the loop through missingProperty; a repeated key
                    // keeps its last value.
                    richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "richTextXml",
                        "richTextXml",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        return HelpSearchResultPreviewDto(
            richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: HelpSearchResultPreviewDto?) {
        // Null is refused here; callers that need to write null wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("richTextXml")
        stringAdapter.toJson(writer, value_.richTextXml)
        writer.endObject()
    }
}
