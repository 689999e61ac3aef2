/*
 * Reads and writes BibleReferenceDto as a JSON object with two string fields. fromJson walks the
 * object's names, matches each against the options table and decodes values through the one shared
 * stringAdapter. Both fields are required and non-null, so a JSON null value or an absent key
 * throws. toJson rejects a null DTO, then writes raw and text in that fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BibleReferenceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BibleReferenceDto>() {
    /**
     * The index order here (raw = 0, text = 1) is what the numbered branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "raw")

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(').append("BibleReferenceDto").append(')') }

    public override fun fromJson(reader: JsonReader): BibleReferenceDto {
        var raw: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> raw = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw",
                    "raw", reader)

                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                    "text", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value; a key never seen fails here rather than
        // inside the loop.
        return BibleReferenceDto(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BibleReferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        stringAdapter.toJson(writer, value_.raw)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
