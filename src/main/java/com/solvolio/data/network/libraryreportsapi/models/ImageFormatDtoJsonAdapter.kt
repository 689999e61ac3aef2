/*
 * Converts ImageFormatDto to and from JSON using Moshi. All four properties are nullable and have
 * defaults, so no field is required. One nullable String adapter serves both url and type, and one
 * nullable boxed Int adapter serves both width and height. fromJson clears a mask bit for each
 * field it meets. It then uses the plain constructor if all four fields appeared, and otherwise a
 * default-aware constructor found by reflection and cached in constructorRef. toJson writes all
 * four names in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for ImageFormatDto.
 */
internal class ImageFormatDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageFormatDto>() {
    /**
     * selectName returns 0 to 3 in this order and -1 for unknown keys; the when branches depend on
     * these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "type", "width", "height")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")
    /**
     * Requested as the boxed Integer type so that width and height can be read and written as
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<ImageFormatDto>? = null

    @Suppress("NullableProblems")
    override fun fromJson(reader: JsonReader): ImageFormatDto {
        var url: String? = null
        var type: String? = null
        var width: Int? = null
        var height: Int? = null
        // Bits 0 to 3 map to url, type, width and height. A repeated key overwrites the earlier
        // value and clears the same bit again.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than the four known ones are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // Reached only when all four fields appeared: -1 with bits 0 to 3 cleared is
            // 0xFFFFFFF0.
            return ImageFormatDto(
                url = url,
                type = type,
                width = width,
                height = height
            )
        } else {
            // The parameters are the four properties, the int mask and the marker type. They must
            // match the class's default-arguments constructor, or the lookup throws
            // NoSuchMethodException.
            val localConstructor: Constructor<ImageFormatDto> = this.constructorRef ?: ImageFormatDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Example: {"url":"u","width":10} clears bits 0 and 2, leaving the mask at 0xFFFFFFFA,
            // so the still-set bits 1 and 3 make type and height take their defaults.
            return localConstructor.newInstance(
                url,
                type,
                width,
                height,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws here; use nullSafe() on this adapter to write null.
     */
    override fun toJson(writer: JsonWriter, value: ImageFormatDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "ImageFormatDto" + ")"
}
