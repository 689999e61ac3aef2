/*
 * Converts JSON objects to and from BaggageSettingsDto with Moshi. fromJson reads the uriField and
 * mediaMetadataSettings keys, marks each one as seen by clearing a mask bit, and skips unknown
 * keys. With both keys seen it calls the constructor directly; otherwise the cached synthetic
 * constructor fills the missing parameters with their null defaults. toJson writes both keys in
 * order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Provides fromJson and toJson for [BaggageSettingsDto].
 */
class BaggageSettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BaggageSettingsDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("uriField", "mediaMetadataSettings")

    /**
     * javaObjectType gives java.lang.Boolean, so a JSON null can be held, and it matches the boxed
     * parameter type used in the constructor lookup below.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "uriField")

    private val nullableMediaMetadataSettingsDtoAdapter: JsonAdapter<MediaMetadataSettingsDto?> =
        moshi.adapter(
            MediaMetadataSettingsDto::class.java,
            emptySet(),
            "mediaMetadataSettings"
        )

    /**
     * Filled on the first partial object and reused afterwards; Volatile publishes it to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<BaggageSettingsDto>? = null

    override fun fromJson(reader: JsonReader): BaggageSettingsDto {
        var mask = -1
        var uriField: Boolean? = null
        var mediaMetadataSettings: MediaMetadataSettingsDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uriField = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 0; an explicit null still counts as present.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    mediaMetadataSettings = nullableMediaMetadataSettingsDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 and 1 cleared is -4; {"uriField":true} leaves -2, so the missing
        // mediaMetadataSettings comes from its default, null.
        if (mask == -0x00000004) {
            // All parameters are present
            return BaggageSettingsDto(uriField, mediaMetadataSettings)
        } else {
            // Use constructor with mask for defaults
            val constructor = constructorRef ?: run {
                val c = BaggageSettingsDto::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    MediaMetadataSettingsDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = c
                c
            }
            // Mask bits that are still set tell the synthetic constructor which parameters take
            // defaults; the final null fills the marker argument.
            return constructor.newInstance(
                uriField,
                mediaMetadataSettings,
                mask,
                null
            ) as BaggageSettingsDto
        }
    }

    override fun toJson(writer: JsonWriter, value: BaggageSettingsDto?) {
        // Rejects null; wrap the adapter with nullSafe to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uriField")
        nullableBooleanAdapter.toJson(writer, value.uriField)
        writer.name("mediaMetadataSettings")
        nullableMediaMetadataSettingsDtoAdapter.toJson(writer, value.mediaMetadataSettings)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"BaggageSettingsDto"})"
    }
}
