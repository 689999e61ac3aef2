/*
 * Reads and writes MediaPreviewDto as a JSON object with the keys image, resource and baggagePath,
 * and delegates each value to a Moshi adapter for its type. fromJson tracks the keys it sees in a
 * bitmask. It then calls the plain constructor when all three keys were present, or a cached
 * reflective defaults constructor otherwise. toJson writes the three keys back in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

class MediaPreviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaPreviewDto>() {

    // selectName returns indexes 0 to 2 from this list; they must stay in step with the when
    // branches in fromJson.
    private val options: JsonReader.Options = JsonReader.Options.of("image", "resource", "baggagePath")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
            moshi.adapter(ImageDto::class.java, emptySet(), "image")

    private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
            moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "baggagePath")

    // Found the first time an object lacks a key, then reused.
    @Volatile
    private var constructorRef: Constructor<MediaPreviewDto>? = null

    // 37 = 21 + 15 + 1, the exact length of the built text.
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MediaPreviewDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaPreviewDto {
        var image: ImageDto? = null
        var resource: ResourceInfoDto? = null
        var baggagePath: String? = null
        // Bits 0, 1 and 2 start set and are cleared as image, resource and baggagePath are read; a
        // repeated key overwrites the earlier value, and an explicit null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key and its value are both consumed so the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has the low three bits clear, so every key was present.
        if (mask0 == 0xfffffff8.toInt()) {
            return MediaPreviewDto(
                image = image,
                resource = resource,
                baggagePath = baggagePath
            )
        } else {
            // Partial input goes through the defaults constructor with mask0 and a null marker.
            // For example, JSON holding only baggagePath gives mask0 0xfffffffb, and bits 0 and 1
            // make image and resource take their declared null defaults.
            val localConstructor: Constructor<MediaPreviewDto> = this.constructorRef ?:
                    MediaPreviewDto::class.java.getDeclaredConstructor(
                        ImageDto::class.java,
                        ResourceInfoDto::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                image,
                resource,
                baggagePath,
                mask0,
                null
            )
        }
    }

    // A null object throws; a present object always gets all three keys, with null values passed
    // to the value adapters.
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
