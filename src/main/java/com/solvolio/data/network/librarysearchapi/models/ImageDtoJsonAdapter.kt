/*
 * Converts ImageDto to and from a JSON object whose only recognised key is "formats", a list read
 * and written through the adapter Moshi supplies for List<ImageFormatDto>. Unknown keys are
 * skipped, and formats is required and must not be null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ImageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("formats")

    /**
     * The parameterized List type asks Moshi for a list adapter rather than one for a single
     * ImageFormatDto.
     */
    private val listOfImageFormatDtoAdapter: JsonAdapter<List<ImageFormatDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageFormatDto::class.java),
                    emptySet(), "formats")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ImageDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ImageDto {
        var formats: List<ImageFormatDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull, while a missing key is
                // caught below by missingProperty, so the two errors stay distinct.
                0 -> formats = listOfImageFormatDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("formats", "formats", reader)
            }
        }
        reader.endObject()
        return ImageDto(
                formats = formats ?: throw Util.missingProperty("formats", "formats",
                reader)
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; wrapping the adapter with nullSafe
     * allows null.
     */
    override fun toJson(writer: JsonWriter, value_: ImageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formats")
        listOfImageFormatDtoAdapter.toJson(writer, value_.formats)
        writer.endObject()
    }
}
