/*
 * Maps MediaFileDto to and from a JSON object with the keys width, height, mediaType and uri.
 * fromJson collects each recognised key into a local variable that starts null and is overwritten
 * each time the key appears, then builds the DTO once the object closes. toJson writes all four
 * keys in a fixed order. The value work is shared between two adapters, one for nullable integers
 * and one for nullable strings.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [MediaFileDto].
 */
class MediaFileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaFileDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "width",
        "height",
        "mediaType",
        "uri",
    )

    /**
     * The boxed Integer type lets a JSON null for width or height be read as null, where an
     * adapter for the primitive int would fail. The same adapter serves both fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mediaType")

    override fun fromJson(reader: JsonReader): MediaFileDto {
        reader.beginObject()
        var width: Int? = null
        var height: Int? = null
        var mediaType: String? = null
        var uri: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> width = nullableIntAdapter.fromJson(reader)
                1 -> height = nullableIntAdapter.fromJson(reader)
                2 -> mediaType = nullableStringAdapter.fromJson(reader)
                3 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaFileDto(width = width, height = height, mediaType = mediaType, uri = uri)
    }

    override fun toJson(writer: JsonWriter, value: MediaFileDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        // Null properties are still passed on to the writer; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("mediaType")
        nullableStringAdapter.toJson(writer, value.mediaType)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaFileDto)"
}
