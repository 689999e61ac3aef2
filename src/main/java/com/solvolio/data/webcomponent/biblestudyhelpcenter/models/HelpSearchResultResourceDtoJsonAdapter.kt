/*
 * Reads and writes HelpSearchResultResourceDto as a JSON object with four required keys, two
 * strings and two integers. fromJson skips unknown keys, rejects an explicit null for a known key
 * as soon as it is read, and after the object closes rejects any key that never appeared. With no
 * optional properties it needs neither a bitmask nor a reflective constructor.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HelpSearchResultResourceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HelpSearchResultResourceDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("resourceId", "resourceVersion", "offset", "length")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "resourceId"
    )

    /**
     * One adapter for the primitive int type is shared by offset and length, just as stringAdapter
     * serves both resourceId and resourceVersion.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "offset"
    )

    /**
     * 49 is the exact length of the built text: 21 + 27 + 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("HelpSearchResultResourceDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HelpSearchResultResourceDto {
        reader.beginObject()
        var resourceId: String? = null
        var resourceVersion: String? = null
        var offset: Int? = null
        // Nullable locals let a missing key be told apart from a read value; a key repeated in the
        // input keeps its last value.
        var length: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "resourceId",
                        "resourceId",
                        reader
                    )
                }

                1 -> {
                    resourceVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
                }

                2 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                }

                3 -> {
                    length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so when several are absent the error names
        // resourceId first, then resourceVersion, offset and length.
        return HelpSearchResultResourceDto(
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
            resourceVersion = resourceVersion ?: throw Util.missingProperty(
                "resourceVersion",
                "resourceVersion",
                reader
            ),
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            length = length ?: throw Util.missingProperty("length", "length", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: HelpSearchResultResourceDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All four keys are always written, in this order, whatever order they had when read.
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.endObject()
    }
}
