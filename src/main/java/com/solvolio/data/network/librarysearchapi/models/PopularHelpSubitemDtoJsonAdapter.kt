/*
 * Serialises PopularHelpSubitemDto as a JSON object with "title" and "linkUrl", both read and
 * written by a single nullable String adapter. fromJson tracks in a bitmask which keys appeared.
 * When both did, it calls the normal constructor. Otherwise it uses the default-argument
 * constructor, found by reflection and cached in constructorRef, so absent fields become null by
 * default.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopularHelpSubitemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PopularHelpSubitemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "linkUrl")

    /**
     * One String adapter is shared by title and linkUrl, and the "title" name only labels the
     * lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    @Volatile
    private var constructorRef: Constructor<PopularHelpSubitemDto>? = null

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(")
            append("PopularHelpSubitemDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): PopularHelpSubitemDto {
        var title: String? = null
        var linkUrl: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    linkUrl = nullableStringAdapter.fromJson(reader)
                    // Bit 1 is linkUrl. With {"linkUrl":"u"} alone, the mask ends at 0xfffffffd
                    // and title comes from its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        if (mask0 == 0xfffffffc.toInt()) {
            return PopularHelpSubitemDto(
                title = title,
                linkUrl = linkUrl,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor = constructorRef
            // Arguments follow the constructor signature looked up here: both strings, then the
            // mask, then null for the marker parameter.
            return (
                localConstructor
                    ?: PopularHelpSubitemDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            ).newInstance(
                title,
                linkUrl,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: PopularHelpSubitemDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always emitted in this order. A null field is written or dropped according
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("linkUrl")
        nullableStringAdapter.toJson(writer, value.linkUrl)

        writer.endObject()
    }
}
