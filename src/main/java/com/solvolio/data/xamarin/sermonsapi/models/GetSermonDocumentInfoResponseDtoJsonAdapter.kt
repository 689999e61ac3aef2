/*
 * Reads and writes GetSermonDocumentInfoResponseDto as a JSON object with a single required
 * boolean, hasNonEmptyContent. fromJson collects the value in a nullable local so it can tell an
 * absent key from false. It then builds the DTO with the primary constructor. toJson writes the
 * flag through booleanAdapter.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSermonDocumentInfoResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSermonDocumentInfoResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hasNonEmptyContent")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasNonEmptyContent")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetSermonDocumentInfoResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): GetSermonDocumentInfoResponseDto {
        // Boxed and null until the key is read, because false is a valid value and cannot signal
        // absence.
        var hasNonEmptyContent: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // JSON null is rejected here instead of being mapped to false.
                    hasNonEmptyContent = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasNonEmptyContent", "hasNonEmptyContent",
                                    reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} the local stays null and missingProperty throws. For
        // {"hasNonEmptyContent":true,"x":1} the unknown x is skipped and true is kept.
        return GetSermonDocumentInfoResponseDto(
            hasNonEmptyContent = hasNonEmptyContent ?: throw Util.missingProperty(
                    "hasNonEmptyContent", "hasNonEmptyContent", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetSermonDocumentInfoResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasNonEmptyContent")
        booleanAdapter.toJson(writer, value_.hasNonEmptyContent)
        writer.endObject()
    }
}
