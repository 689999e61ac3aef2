/*
 * Converts ImageDto to and from JSON using Moshi, taking adapters for the formats list and the
 * metadata object from the supplied Moshi instance. fromJson records in a bit mask which of the
 * two fields appeared. It uses the plain constructor only when both appeared; otherwise it calls a
 * default-aware constructor found by reflection and cached in constructorRef. toJson writes both
 * names every time.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for ImageDto.
 */
internal class ImageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageDto>() {
    /**
     * Index 0 is "formats" and index 1 is "metadata"; selectName returns -1 for any other key, and
     * that key is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("formats", "metadata")

    private val nullableListOfImageFormatDtoAdapter: JsonAdapter<List<ImageFormatDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ImageFormatDto::class.java
            ),
            emptySet(),
            "formats"
        )
    private val nullableImageMetadataDtoAdapter: JsonAdapter<ImageMetadataDto?> =
        moshi.adapter(ImageMetadataDto::class.java, emptySet(), "metadata")

    @Volatile
    private var constructorRef: Constructor<ImageDto>? = null

    @Suppress("NullableProblems")
    override fun fromJson(reader: JsonReader): ImageDto {
        var formats: List<ImageFormatDto>? = null
        var metadata: ImageMetadataDto? = null
        // Bit 0 stands for formats and bit 1 for metadata. A bit still set when the object ends
        // makes the constructor apply that property's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    formats = nullableListOfImageFormatDtoAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so a null list counts as
                    // supplied.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    metadata = nullableImageMetadataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // Reached only when both bits were cleared: -1 with bits 0 and 1 cleared is
            // 0xFFFFFFFC.
            return ImageDto(
                formats = formats,
                metadata = metadata
            )
        } else {
            val localConstructor: Constructor<ImageDto> = this.constructorRef ?: ImageDto::class.java.getDeclaredConstructor(
                List::class.java,
                ImageMetadataDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Example: {"formats":[]} leaves the mask at 0xFFFFFFFE, so bit 1 makes metadata take
            // its default while formats stays an empty list. An empty object {} passes -1, and
            // both defaults apply.
            return localConstructor.newInstance(
                formats,
                metadata,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; wrap this adapter in nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: ImageDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formats")
        nullableListOfImageFormatDtoAdapter.toJson(writer, value.formats)
        writer.name("metadata")
        nullableImageMetadataDtoAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "ImageDto" + ")"
}
