/*
 * Converts MediaPreviewDto to and from a JSON object with Moshi, using one delegate adapter per
 * property, each taken from the shared Moshi instance. fromJson records in a bitmask which of the
 * three properties it saw and uses that mask to choose the plain constructor or a cached
 * reflective call to the defaults constructor. toJson writes all three names in declaration order
 * and refuses a null value.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaPreviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaPreviewDto>() {
    /**
     * This order sets the selectName indexes: image 0, resource 1, baggagePath 2, matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "resource", "baggagePath")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
        moshi.adapter(ImageDto::class.java, emptySet(), "image")

    private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
        moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "baggagePath")

    @Volatile
    private var constructorRef: Constructor<MediaPreviewDto>? = null

    /**
     * 37 is the exact result length: 21 for the prefix, 15 for the class name and 1 for the
     * bracket.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MediaPreviewDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaPreviewDto {
        // Bits 0, 1 and 2 are cleared as image, resource and baggagePath are read, even when the
        // value is null; bits left set mark properties to default.
        var mask0 = -1
        var image: ImageDto? = null
        var resource: ResourceInfoDto? = null
        var baggagePath: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped with their value rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    image = nullableImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resource = nullableResourceInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    baggagePath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults have to be applied
        if (mask0 == 0xfffffff8.toInt()) {
            return MediaPreviewDto(image, resource, baggagePath)
        } else {
            // Example: a body holding only image leaves mask 0xfffffffe, so resource and
            // baggagePath take their defaults through this constructor; all three present gives
            // 0xfffffff8 and the plain constructor above.
            val localConstructor: Constructor<MediaPreviewDto> = this.constructorRef ?: MediaPreviewDto::class.java.getDeclaredConstructor(
                ImageDto::class.java, ResourceInfoDto::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                image, resource, baggagePath, mask0, null,
            )
        }
    }

    /**
     * Throws on a null value; otherwise each of the three names is written even when its value is
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: MediaPreviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableImageDtoAdapter.toJson(writer, value_.image)
        writer.name("resource")
        nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
        writer.name("baggagePath")
        nullableStringAdapter.toJson(writer, value_.baggagePath)
        writer.endObject()
    }
}
