/*
 * Converts NoteClippingDto to and from JSON with Moshi, reading and writing the keys titleRichText
 * and excerptRichText through one shared nullable String adapter. fromJson records which keys
 * appeared in a bit mask and calls the plain constructor only when both did. Otherwise it calls
 * the Kotlin default-arguments constructor through reflection, so absent fields get their declared
 * defaults.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteClippingDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoteClippingDto>() {
    /**
     * The order here fixes what selectName returns: 0 is titleRichText, 1 is excerptRichText, and
     * -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("titleRichText",
        "excerptRichText")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "titleRichText")

    /**
     * Cached after the first reflective lookup and marked volatile so other threads see it; racing
     * threads may each do the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<NoteClippingDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"NoteClippingDto"})"

    override fun fromJson(reader: JsonReader): NoteClippingDto {
        var titleRichText: String? = null
        var excerptRichText: String? = null
        // All 32 bits start set and reading a key clears its bit, so a key present with a JSON
        // null still counts as read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    titleRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    excerptRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        // Example: with only titleRichText present, mask0 ends at -2 rather than -4, so the
        // reflective path runs and the still-set bit 1 gives excerptRichText its default.
        reader.endObject()
        // Every field was read, so no defaults are needed
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            NoteClippingDto(
                titleRichText = titleRichText,
                excerptRichText = excerptRichText
            )
        } else {
            val localConstructor = constructorRef ?:
                NoteClippingDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructor.newInstance(
                titleRichText,
                excerptRichText,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoteClippingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("titleRichText")
        nullableStringAdapter.toJson(writer, value_.titleRichText)
        writer.name("excerptRichText")
        nullableStringAdapter.toJson(writer, value_.excerptRichText)
        writer.endObject()
    }
}
