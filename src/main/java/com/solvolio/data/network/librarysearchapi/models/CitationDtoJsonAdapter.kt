/*
 * Reads and writes CitationDto as a JSON object with a required "richTextXml" string and a
 * required "textRange" object. The textRange value is handed to the TextRangeDto adapter that
 * Moshi supplies. Neither field has a default, so no mask or reflective constructor is needed.
 * Reading fails on an explicit JSON null and on an absent name, and unknown names are skipped.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CitationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CitationDto>() {
    /**
     * selectName returns 0 for "richTextXml", 1 for "textRange", and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "textRange")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "richTextXml")

    private val textRangeDtoAdapter: JsonAdapter<TextRangeDto> =
        moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")

    override fun fromJson(reader: JsonReader): CitationDto {
        // Both locals start null, and null here means the name has not been read yet.
        var richTextXml: String? = null
        var textRange: TextRangeDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws an unexpectedNull error that names the property
                    // and the reader's position. If a name repeats, the later value overwrites the
                    // earlier one.
                    richTextXml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richTextXml",
                        "richTextXml", reader)
                }
                1 -> {
                    textRange = textRangeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textRange",
                        "textRange", reader)
                }
            }
        }
        reader.endObject()
        // Any name still unread at the end of the object throws a missingProperty error instead of
        // building a partial CitationDto.
        return CitationDto(
            richTextXml = richTextXml ?: throw Util.missingProperty("richTextXml", "richTextXml",
                    reader),
            textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader)
        )
    }

    /**
     * A null CitationDto throws. Callers that need JSON null must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CitationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        stringAdapter.toJson(writer, value_.richTextXml)
        writer.name("textRange")
        textRangeDtoAdapter.toJson(writer, value_.textRange)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("CitationDto").append(')')
        }
}
