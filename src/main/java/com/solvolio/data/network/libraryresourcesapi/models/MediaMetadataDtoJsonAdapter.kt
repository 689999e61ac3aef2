/*
 * Converts MediaMetadataDto to and from JSON with Moshi. fromJson walks the object once and routes
 * each of the fourteen known keys by index to one of five delegate adapters, clearing one mask bit
 * per key seen. If all fourteen keys appeared it calls the primary constructor; otherwise it calls
 * Kotlin's synthetic defaults constructor, which it looks up by reflection once and caches. toJson
 * writes all fourteen keys in declaration order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class MediaMetadataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaMetadataDto>() {
    /**
     * Position in this list is the branch index in fromJson and the bit cleared in mask0: index i
     * clears bit 1 shl i, so "credits" at index 12 clears 4096.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaId", "width", "height", "duration",
        "thumbnail","alternateFormats", "title", "richTitleXml", "description", "richDescriptionXml","copyright",
        "richCopyrightXml", "credits", "richCreditsXml")

    /**
     * One string adapter serves all ten String properties; the "mediaId" label only appears in
     * Moshi's lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "mediaId")

    /**
     * javaObjectType selects the boxed Integer adapter, so a JSON null becomes a null Int; width
     * and height share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "width")

    /**
     * Boxed Double for the same reason, so a null duration is accepted.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "duration")

    private val nullableBaggageDtoAdapter: JsonAdapter<BaggageDto?> =
        moshi.adapter(BaggageDto::class.java, emptySet(), "thumbnail")

    /**
     * Parameterized as List<BaggageDto> so each element is decoded through the BaggageDto adapter.
     */
    private val nullableListOfBaggageDtoAdapter: JsonAdapter<List<BaggageDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BaggageDto::class.java), emptySet(),
            "alternateFormats")

    /**
     * The defaults constructor is cached lazily. It is volatile so that a stored value is seen
     * across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MediaMetadataDto>? = null

    /**
     * A capacity of 38 is the exact length of "GeneratedJsonAdapter(MediaMetadataDto)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MediaMetadataDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaMetadataDto {
        // Starts with all 32 bits set. Bits 0 to 13 are cleared as their keys are read, and any
        // bit still set marks a property left at its default.
        var mask0 = -1
        reader.beginObject()
        var mediaId: String? = null
        var width: Int? = null
        var height: Int? = null
        var duration: Double? = null
        var thumbnail: BaggageDto? = null
        var alternateFormats: List<BaggageDto>? = null
        var title: String? = null
        var richTitleXml: String? = null
        var description: String? = null
        var richDescriptionXml: String? = null
        var copyright: String? = null
        var richCopyrightXml: String? = null
        var credits: String? = null
        var richCreditsXml: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped along with their values, so unknown fields
                    // never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, and a duplicate key overwrites the earlier
                    // value with no other effect.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    duration = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    thumbnail = nullableBaggageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    alternateFormats = nullableListOfBaggageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    richTitleXml = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    richDescriptionXml = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    copyright = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    richCopyrightXml = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    credits = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4096.inv())
                }
                13 -> {
                    richCreditsXml = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8192.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffc000 is -1 with exactly bits 0 to 13 cleared, which means every key appeared. For
        // example, an object with only width and title gives -1 and ~2 and ~64 = 0xffffffbd. That
        // fails this test, so the reflective path fills the twelve missing properties with their
        // null defaults.
        if (mask0 == 0xffffc000.toInt()) {
            return MediaMetadataDto(
                mediaId = mediaId,
                width = width,
                height = height,
                duration = duration,
                thumbnail = thumbnail,
                alternateFormats = alternateFormats,
                title = title,
                richTitleXml = richTitleXml,
                description = description,
                richDescriptionXml = richDescriptionXml,
                copyright = copyright,
                richCopyrightXml = richCopyrightXml,
                credits = credits,
                richCreditsXml = richCreditsXml,
            )
        } else {
            // The type list mirrors the constructor: the fourteen property types in declaration
            // order, with boxed Integer and Double for the nullable numbers, then a primitive int
            // for the mask and the marker class. It must change whenever the data class
            // constructor does.
            val localConstructor: Constructor<MediaMetadataDto> =
                this.constructorRef ?:
                    MediaMetadataDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Double::class.javaObjectType, BaggageDto::class.java, List::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also{
                            this.constructorRef = it
                    }
            // Arguments follow the same order as the type list. The set bits of mask0 select which
            // parameters take their defaults, and null fills the marker slot.
            return localConstructor.newInstance(
                mediaId,
                width,
                height,
                duration,
                thumbnail,
                alternateFormats,
                title,
                richTitleXml,
                description,
                richDescriptionXml,
                copyright,
                richCopyrightXml,
                credits,
                richCreditsXml,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MediaMetadataDto?) {
        // Nulls are rejected up front; use nullSafe() when a null value must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in declaration order; null properties are emitted or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("mediaId")
        nullableStringAdapter.toJson(writer, value_.mediaId)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("duration")
        nullableDoubleAdapter.toJson(writer, value_.duration)
        writer.name("thumbnail")
        nullableBaggageDtoAdapter.toJson(writer, value_.thumbnail)
        writer.name("alternateFormats")
        nullableListOfBaggageDtoAdapter.toJson(writer, value_.alternateFormats)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("richTitleXml")
        nullableStringAdapter.toJson(writer, value_.richTitleXml)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("richDescriptionXml")
        nullableStringAdapter.toJson(writer, value_.richDescriptionXml)
        writer.name("copyright")
        nullableStringAdapter.toJson(writer, value_.copyright)
        writer.name("richCopyrightXml")
        nullableStringAdapter.toJson(writer, value_.richCopyrightXml)
        writer.name("credits")
        nullableStringAdapter.toJson(writer, value_.credits)
        writer.name("richCreditsXml")
        nullableStringAdapter.toJson(writer, value_.richCreditsXml)
        writer.endObject()
    }
}
