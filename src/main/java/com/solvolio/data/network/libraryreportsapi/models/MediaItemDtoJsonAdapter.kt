/*
 * Converts MediaItemDto to and from a JSON object with Moshi, passing each property to a delegate
 * adapter taken from the shared Moshi instance when this adapter is built. fromJson reads names in
 * any order, skips unknown ones, and records in a bitmask which of the seven properties appeared.
 * That mask decides between the plain constructor and a reflective call to the Kotlin defaults
 * constructor, which is cached in constructorRef. toJson writes the same seven names in
 * declaration order and refuses a null value.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaItemDto>() {
    /**
     * selectName returns indexes in this order, so the when branches 0 to 6 in fromJson must stay
     * aligned with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "kind", "preview", "externalUrl", "logosMedia", "resourceMedia", "atlasMedia")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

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
     * Holds the defaults constructor once it has been looked up; two threads doing a first partial
     * read may both look it up, and each stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MediaItemDto>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 for the prefix, 12 for the class name and
     * 1 for the closing bracket.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MediaItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaItemDto {
        // Starts with every bit set; each property read clears its own bit, title bit 0 through
        // atlasMedia bit 6, so a bit still set means that property takes its constructor default.
        var mask0 = -1
        var title: String? = null
        var kind: MediaKind? = null
        var preview: MediaPreviewDto? = null
        var externalUrl: String? = null
        var logosMedia: LogosMediaItemDto? = null
        var resourceMedia: ResourceMediaItemDto? = null
        var atlasMedia: AtlasMediaItemDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so an explicit null is passed on as a
                    // value rather than treated as absent.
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
            }
        }
        reader.endObject()
        // Every property was read, so no defaults have to be applied
        if (mask0 == 0xffffff80.toInt()) {
            return MediaItemDto(title, kind, preview, externalUrl, logosMedia, resourceMedia, atlasMedia)
        } else {
            // Example: a body with only title and kind leaves mask 0xfffffffc, with bits 2 to 6
            // still set, so this branch runs and preview through atlasMedia get their defaults.
            // The constructor takes the seven properties plus the int mask and the marker type
            // that Kotlin adds to such constructors.
            val localConstructor: Constructor<MediaItemDto> = this.constructorRef ?: MediaItemDto::class.java.getDeclaredConstructor(
                String::class.java, MediaKind::class.java, MediaPreviewDto::class.java, String::class.java,
                LogosMediaItemDto::class.java, ResourceMediaItemDto::class.java,
                AtlasMediaItemDto::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // null fills the marker slot, and the mask tells the constructor which arguments to
            // replace with defaults.
            return localConstructor.newInstance(
                title, kind, preview, externalUrl, logosMedia, resourceMedia, atlasMedia, mask0, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaItemDto?) {
        // Callers that need null output wrap this adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its value is null; the writer's null setting decides
        // whether such pairs reach the output.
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
