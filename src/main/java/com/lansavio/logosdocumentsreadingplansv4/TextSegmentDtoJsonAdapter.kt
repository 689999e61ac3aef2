/*
 * Reads and writes TextSegmentDto as a JSON object holding two required integers, offset and
 * length. Keys may come in any order, and unknown keys are skipped. A null or absent value for
 * either key throws, so both fields are always set once reading succeeds.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextSegmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TextSegmentDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("offset", "length")

    /**
     * Both keys share this primitive int adapter; the "offset" argument only names the property in
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "offset")

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("TextSegmentDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TextSegmentDto {
        reader.beginObject()
        var offset: Int? = null
        var length: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For input such as {"length": 3, "offset": 10, "x": 1}, length is set first, then
                // offset, and x is skipped.
                0 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                1 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length",
                        "length", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key still null at this point was absent from the object, and missingProperty reports
        // it by name.
        return TextSegmentDto(
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            length = length ?: throw Util.missingProperty("length", "length", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TextSegmentDto?) {
        // A null segment throws here; only a nullSafe wrapper lets one be written.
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
