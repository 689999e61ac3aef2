/*
 * Converts CopyAsyncResponseDto to and from JSON with a single required boolean, "failed".
 * fromJson skips unknown keys. It rejects an explicit null or a missing key by throwing a Moshi
 * data exception that names the field. toJson writes an object containing only that key.
 */
package com.solvolio.aiassistant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CopyAsyncResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CopyAsyncResponseDto>() {
    /**
     * Index 0 of selectName corresponds to "failed".
     */
    private val options = JsonReader.Options.of("failed")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "failed")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CopyAsyncResponseDto)"
    }

    override fun fromJson(reader: JsonReader): CopyAsyncResponseDto {
        var failed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Duplicate keys resolve to the last value read.
                    failed = booleanAdapter.fromJson(reader)
                    if (failed == null) {
                        throw Util.unexpectedNull("failed", "failed", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Because there is no default, a response without "failed" is an error rather than false.
        if (failed == null) {
            throw Util.missingProperty("failed", "failed", reader)
        }
        return CopyAsyncResponseDto(failed)
    }

    override fun toJson(writer: JsonWriter, value_: CopyAsyncResponseDto?) {
        // A null value is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("failed")
        booleanAdapter.toJson(writer, value_.failed)
        writer.endObject()
    }
}
