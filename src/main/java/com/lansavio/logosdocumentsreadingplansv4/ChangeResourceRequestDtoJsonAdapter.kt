/*
 * Moshi adapter for ChangeResourceRequestDto. fromJson reads documentId and resourceId through one
 * String adapter, skips other keys, and rejects a null or absent value for either one. toJson
 * writes both keys in that order. The options table and the when branches share indexes, so their
 * key order must stay aligned.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeResourceRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangeResourceRequestDto>() {
    /**
     * documentId maps to 0 and resourceId to 1; any other name yields -1 and is skipped together
     * with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "resourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "documentId")

    /**
     * 46 equals the length of the finished string.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ChangeResourceRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangeResourceRequestDto {
        var documentId: String? = null
        var resourceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = stringAdapter.fromJson(reader)
                    // A JSON null is refused at once; a key never seen is reported after the loop
                    // by missingProperty.
                    if (documentId == null) {
                        throw Util.unexpectedNull("documentId", "documentId", reader)
                    }
                }
                1 -> {
                    resourceId = stringAdapter.fromJson(reader)
                    if (resourceId == null) {
                        throw Util.unexpectedNull("resourceId", "resourceId", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Both required values are checked here, after endObject, in argument order, so an empty
        // object {} fails on documentId first.
        return ChangeResourceRequestDto(
            documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangeResourceRequestDto?) {
        // Refuses null; wrap with nullSafe() to handle nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
}
