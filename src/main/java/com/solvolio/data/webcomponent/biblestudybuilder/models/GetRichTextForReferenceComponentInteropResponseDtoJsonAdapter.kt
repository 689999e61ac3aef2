/*
 * Reads and writes GetRichTextForReferenceComponentInteropResponseDto as a JSON object with the
 * keys "richText" and "resource". The nested resource object is handed to the BibleResourceDto
 * adapter obtained from Moshi. fromJson scans every name, skips unknown keys and keeps the last
 * value for each known one. It then calls the constructor directly, because neither property has a
 * default. Either field being missing or null stops parsing with a JsonDataException. toJson
 * writes both keys in the same fixed order.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetRichTextForReferenceComponentInteropResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetRichTextForReferenceComponentInteropResponseDto>() {
    /**
     * Index 0 is "richText" and 1 is "resource", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("richText", "resource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "richText")

    private val bibleResourceDtoAdapter: JsonAdapter<BibleResourceDto> =
        moshi.adapter(BibleResourceDto::class.java, emptySet(), "resource")

    override fun toString(): String = buildString(capacity = 72) {
        append("GeneratedJsonAdapter(")
        append("GetRichTextForReferenceComponentInteropResponseDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetRichTextForReferenceComponentInteropResponseDto {
        var richText: String? = null
        var resource: BibleResourceDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    richText =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("richText", "richText", reader)
                }
                1 -> {
                    // A JSON null for the nested object is rejected here, so resource ends up null
                    // only when the key never appears.
                    resource =
                        bibleResourceDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resource", "resource", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only after the whole object is consumed, so the error reports
        // the reader's position at the object's end.
        return GetRichTextForReferenceComponentInteropResponseDto(
            richText = richText ?: throw Util.missingProperty(
                "richText", "richText", reader
            ),
            resource = resource ?: throw Util.missingProperty(
                "resource",
                "resource",
                reader
            ),
        )
    }

    /**
     * A null DTO throws; wrap the adapter with nullSafe() to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: GetRichTextForReferenceComponentInteropResponseDto?) { if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
        writer.beginObject()
        writer.name("richText")
        stringAdapter.toJson(writer, value_.richText)
        writer.name("resource")
        bibleResourceDtoAdapter.toJson(writer, value_.resource)
        writer.endObject()
    }
    }
}
