/*
 * Converts MediaFormatDto to and from JSON. The nested file object goes through the adapter Moshi
 * returns for MediaFileDto, so a format and its file are parsed in one pass over the reader. Width
 * and height share one nullable Int adapter. fromJson accepts keys in any order and skips unknown
 * ones, while toJson always emits width, height and file in that order and rejects a null DTO.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [MediaFormatDto].
 */
class MediaFormatDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaFormatDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "width",
        "height",
        "file",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    /**
     * A file object is decoded recursively by the MediaFileDto adapter, so its own unknown keys
     * are skipped in the same way.
     */
    private val nullableMediaFileDtoAdapter: JsonAdapter<MediaFileDto?> =
        moshi.adapter(MediaFileDto::class.java, emptySet(), "file")

    override fun fromJson(reader: JsonReader): MediaFormatDto {
        // beginObject throws if the current token is not an object, for example a bare JSON null,
        // so a format that may be null needs a nullSafe() wrapper.
        reader.beginObject()
        var width: Int? = null
        var height: Int? = null
        var file: MediaFileDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> width = nullableIntAdapter.fromJson(reader)
                1 -> height = nullableIntAdapter.fromJson(reader)
                2 -> file = nullableMediaFileDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaFormatDto(width = width, height = height, file = file)
    }

    override fun toJson(writer: JsonWriter, value: MediaFormatDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("file")
        nullableMediaFileDtoAdapter.toJson(writer, value.file)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaFormatDto)"
}
