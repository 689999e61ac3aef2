/*
 * Converts JSON objects to and from BaggageDto with Moshi, reading four known keys and skipping
 * any others. fromJson walks the object once, storing each value and clearing that key's bit in a
 * mask. When all four keys were seen, it calls the public constructor. Otherwise it calls the
 * Kotlin synthetic defaults constructor, found once by reflection and cached, and passes the mask
 * so that missing parameters take their declared defaults. toJson writes the four keys in a fixed
 * order through the same delegate adapters.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Provides fromJson and toJson for [BaggageDto].
 */
class BaggageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BaggageDto>() {

    /**
     * selectName returns the position of a key in this list, so this order must match the branch
     * numbers in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("path", "uri", "resource", "mediaMetadata")

    /**
     * This adapter is shared by path and uri; the last argument names the field in Moshi's lookup
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "path")

    private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
        moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")

    private val nullableMediaMetadataDtoAdapter: JsonAdapter<MediaMetadataDto?> =
        moshi.adapter(MediaMetadataDto::class.java, emptySet(), "mediaMetadata")

    /**
     * Concurrent first calls may each look the constructor up; Volatile makes the stored reference
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<BaggageDto>? = null

    override fun fromJson(reader: JsonReader): BaggageDto {
        var mask = -1
        var path: String? = null
        var uri: String? = null
        var resource: ResourceIdDto? = null
        var mediaMetadata: MediaMetadataDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null is passed as null and
                    // is not replaced by a default; a repeated key overwrites the earlier value.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    resource = nullableResourceIdDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    mediaMetadata = nullableMediaMetadataDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // must be skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -0x10 is -1 with bits 0 to 3 cleared, so every key was read; for {"path":"a"} the mask
        // is -2, and the synthetic constructor is used.
        if (mask == -0x00000010) {
            // All parameters are present
            return BaggageDto(path, uri, resource, mediaMetadata)
        } else {
            // Use constructor with mask for defaults
            val constructor = constructorRef ?: run {
                val c = BaggageDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ResourceIdDto::class.java,
                    MediaMetadataDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = c
                c
            }
            // The synthetic constructor treats each set bit as use-the-default for that parameter;
            // the trailing null fills the marker argument.
            return constructor.newInstance(
                path,
                uri,
                resource,
                mediaMetadata,
                mask,
                null
            ) as BaggageDto
        }
    }

    override fun toJson(writer: JsonWriter, value: BaggageDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four names are always written; whether null values appear in the output depends on
        // the writer's serializeNulls setting.
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.name("resource")
        nullableResourceIdDtoAdapter.toJson(writer, value.resource)
        writer.name("mediaMetadata")
        nullableMediaMetadataDtoAdapter.toJson(writer, value.mediaMetadata)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"BaggageDto"})"
    }
}
