/*
 * Converts ImageFormatDto to and from a JSON object with keys "url", "width" and "height".
 * fromJson requires url and treats both a missing key and an explicit null as errors. It tracks in
 * a bitmask which of the two optional sizes appeared. If both did, the plain constructor is used;
 * otherwise a reflected Kotlin defaults constructor fills the absent ones with the class's default
 * of null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageFormatDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageFormatDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<ImageFormatDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ImageFormatDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ImageFormatDto {
        var url: String? = null
        var width: Int? = null
        var height: Int? = null
        // Only bits 1 and 2 are ever cleared; url has no default, so it has no bit and its
        // presence is checked separately.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null url is rejected as soon as it is read, before any later keys are
                    // processed.
                    url = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("url", "url", reader)
                }
                1 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is every bit except 1 and 2, reached only when width and height both
        // appeared.
        if (mask == 0xFFFFFFF9.toInt()) {
            return ImageFormatDto(
                    url = url ?: throw Util.missingProperty("url", "url", reader),
                    width = width,
                    height = height
            )
        }
        // Example: {"url":"a","width":10} leaves mask 0xFFFFFFFD; bit 2 is still set, so the
        // constructor uses height's default, and the trailing null fills the marker parameter.
        val localConstructor: Constructor<ImageFormatDto> = this.constructorRef ?:
                ImageFormatDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // url is checked again on this path, since it is also reached when the url key never
        // appeared.
        return localConstructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", reader),
                width,
                height,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageFormatDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
