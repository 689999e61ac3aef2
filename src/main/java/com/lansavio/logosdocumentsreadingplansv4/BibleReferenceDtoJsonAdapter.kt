/*
 * Reads and writes BibleReferenceDto with Moshi, using one shared String adapter for both fields.
 * fromJson collects raw and text into locals and skips unknown keys. It builds the object only
 * after the whole JSON object is consumed. toJson writes both keys in order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BibleReferenceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BibleReferenceDto>() {
    /**
     * Index 0 is raw and 1 is text, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "raw")

    /**
     * 39 is the exact length of the produced name.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BibleReferenceDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BibleReferenceDto {
        var raw: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    raw = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull; a missing raw key
                    // fails only after endObject, via missingProperty.
                    if (raw == null) {
                        throw Util.unexpectedNull("raw", "raw", reader)
                    }
                }
                1 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Both fields are checked after the loop, once the reader has finished the object; a
        // repeated key keeps its last value.
        return BibleReferenceDto(
            raw = raw ?: throw Util.missingProperty("raw", "raw", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BibleReferenceDto?) {
        // Null input is refused; callers that need null output wrap the adapter with nullSafe().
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
