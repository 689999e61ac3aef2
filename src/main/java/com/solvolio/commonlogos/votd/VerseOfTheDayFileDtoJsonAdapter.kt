/*
 * Converts JSON objects to and from VerseOfTheDayFileDto using one shared string adapter and one
 * shared Int adapter from the Moshi instance. fromJson records each recognised key by clearing a
 * bit in a mask. It then builds the object through the primary constructor when all seven keys
 * were seen, or otherwise through a cached reflected defaults constructor. toJson writes all seven
 * keys in option order.
 */
package com.solvolio.commonlogos.votd

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [VerseOfTheDayFileDto].
 */
class VerseOfTheDayFileDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerseOfTheDayFileDto>() {
    /**
     * Indexes here match the when branches in fromJson and the bits of the missing mask.
     */
    private val options =
        JsonReader.Options.of(
            "layout",
            "branding",
            "mediaType",
            "byteCount",
            "width",
            "height",
            "uri",
        )
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "layout")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "byteCount")

    @Volatile
    private var constructorRef: Constructor<VerseOfTheDayFileDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VerseOfTheDayFileDto)"

    override fun fromJson(reader: JsonReader): VerseOfTheDayFileDto {
        var layout: String? = null
        var branding: String? = null
        var mediaType: String? = null
        var byteCount = 0
        var width = 0
        var height = 0
        var uri: String? = null
        // The low seven bits track absent keys: each starts set and is cleared when its key is
        // read.
        var missing = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognised keys are skipped with their values, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { layout = nullableStringAdapter.fromJson(reader); missing = missing and 1.inv() }
                1 -> { branding = nullableStringAdapter.fromJson(reader); missing = missing and 2.inv() }
                2 -> { mediaType = nullableStringAdapter.fromJson(reader); missing = missing and 4.inv() }
                3 -> {
                    // The Int fields reject a JSON null with a JsonDataException instead of taking
                    // the 0 default; only an absent key gets the default.
                    byteCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("byteCount", "byteCount", reader)
                    missing = missing and 8.inv()
                }
                4 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                    missing = missing and 0x10.inv()
                }
                5 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                    missing = missing and 0x20.inv()
                }
                6 -> { uri = nullableStringAdapter.fromJson(reader); missing = missing and 0x40.inv() }
            }
        }
        reader.endObject()

        // Every field was present, so the primary constructor can be used directly.
        return if (missing == -128) {
            // -128 is -1 with its low seven bits cleared, so this branch runs only when every
            // option key was read.
            VerseOfTheDayFileDto(layout, branding, mediaType, byteCount, width, height, uri)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The signature is the seven property types followed by the int mask and the
                // marker type of Kotlin's defaults constructor.
                constructorRef =
                    VerseOfTheDayFileDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            }
            // JSON with only layout and uri clears bits 0 and 6, leaving missing = -66, so
            // branding, mediaType, byteCount, width and height take their defaults.
            constructorRef.newInstance(layout, branding, mediaType, byteCount, width, height, uri, missing, null)
        }
    }

    /**
     * A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: VerseOfTheDayFileDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("layout"); nullableStringAdapter.toJson(writer, value_.layout)
        writer.name("branding"); nullableStringAdapter.toJson(writer, value_.branding)
        writer.name("mediaType"); nullableStringAdapter.toJson(writer, value_.mediaType)
        writer.name("byteCount"); intAdapter.toJson(writer, value_.byteCount)
        writer.name("width"); intAdapter.toJson(writer, value_.width)
        writer.name("height"); intAdapter.toJson(writer, value_.height)
        writer.name("uri"); nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }
}
