/*
 * Converts MediaItemDto to and from a JSON object with seven optional keys, and hands each value
 * to a Moshi adapter obtained for its type. While reading, fromJson fills seven locals and a
 * bitmask records which keys appeared. It then builds the object through the plain constructor
 * when every key was seen. Otherwise it uses a defaults constructor that is found by reflection
 * once and cached. Writing emits all seven keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*
import com.solvolio.data.network.libraryreportsapi.models.MediaKind
import com.solvolio.data.network.libraryreportsapi.models.MediaPreviewDto

class MediaItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaItemDto>() {

    /**
     * selectName returns the index of a key in this list, so this order must match the branches in
     * fromJson; reordering one without the other would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "kind", "preview",
            "externalUrl", "logosMedia", "resourceMedia",
            "atlasMedia")

    /**
     * Shared by both string keys, title and externalUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val nullableMediaKindAdapter: JsonAdapter<MediaKind?> =
            moshi.adapter(MediaKind::class.java, emptySet(), "kind")

    private val nullableMediaPreviewDtoAdapter: JsonAdapter<MediaPreviewDto?> =
            moshi.adapter(MediaPreviewDto::class.java, emptySet(), "preview")

    private val nullableLogosMediaItemDtoAdapter: JsonAdapter<LogosMediaItemDto?> =
            moshi.adapter(LogosMediaItemDto::class.java, emptySet(), "logosMedia")

    private val nullableResourceMediaItemDtoAdapter: JsonAdapter<ResourceMediaItemDto?> =
            moshi.adapter(ResourceMediaItemDto::class.java, emptySet(), "resourceMedia")

    private val nullableAtlasMediaItemDtoAdapter: JsonAdapter<AtlasMediaItemDto?> =
            moshi.adapter(AtlasMediaItemDto::class.java, emptySet(), "atlasMedia")

    /**
     * Holds the defaults constructor after the first lookup; volatile so a value stored by one
     * thread is seen by others, and a race at most repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaItemDto>? = null

    /**
     * 34 is the exact length of the built text: 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MediaItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaItemDto {
        var title: String? = null
        var kind: MediaKind? = null
        var preview: MediaPreviewDto? = null
        var externalUrl: String? = null
        var logosMedia: LogosMediaItemDto? = null
        var resourceMedia: ResourceMediaItemDto? = null
        var atlasMedia: AtlasMediaItemDto? = null
        // All bits start set, and each key read clears its own bit, from bit 0 for title to bit 6
        // for atlasMedia; a bit still set after the loop means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // property's default.
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    kind = nullableMediaKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    preview = nullableMediaPreviewDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    externalUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    logosMedia = nullableLogosMediaItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    resourceMedia = nullableResourceMediaItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    atlasMedia = nullableAtlasMediaItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has bits 0 to 6 all clear, meaning every key appeared and no default is
        // needed.
        if (mask0 == 0xffffff80.toInt()) {
            return MediaItemDto(
                title = title,
                kind = kind,
                preview = preview,
                externalUrl = externalUrl,
                logosMedia = logosMedia,
                resourceMedia = resourceMedia,
                atlasMedia = atlasMedia
            )
        } else {
            // Otherwise the Kotlin defaults constructor is used: the seven values, then mask0,
            // whose set bits select the declared defaults, then a marker argument passed as null.
            // For example, JSON with only title and kind gives mask0 0xfffffffc, so bits 2 to 6
            // make preview through atlasMedia take their defaults.
            val localConstructor: Constructor<MediaItemDto> = this.constructorRef ?:
                    MediaItemDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        MediaKind::class.java,
                        MediaPreviewDto::class.java,
                        String::class.java,
                        LogosMediaItemDto::class.java,
                        ResourceMediaItemDto::class.java,
                        AtlasMediaItemDto::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                title,
                kind,
                preview,
                externalUrl,
                logosMedia,
                resourceMedia,
                atlasMedia,
                mask0,
                null
            )
        }
    }

    /**
     * A null object is refused, and nullSafe() adds null handling for callers that need it; a
     * present object always gets all seven keys in options order, with null values passed to the
     * value adapters.
     */
    override fun toJson(writer: JsonWriter, value_: MediaItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("kind")
        nullableMediaKindAdapter.toJson(writer, value_.kind)
        writer.name("preview")
        nullableMediaPreviewDtoAdapter.toJson(writer, value_.preview)
        writer.name("externalUrl")
        nullableStringAdapter.toJson(writer, value_.externalUrl)
        writer.name("logosMedia")
        nullableLogosMediaItemDtoAdapter.toJson(writer, value_.logosMedia)
        writer.name("resourceMedia")
        nullableResourceMediaItemDtoAdapter.toJson(writer, value_.resourceMedia)
        writer.name("atlasMedia")
        nullableAtlasMediaItemDtoAdapter.toJson(writer, value_.atlasMedia)
        writer.endObject()
    }
}
