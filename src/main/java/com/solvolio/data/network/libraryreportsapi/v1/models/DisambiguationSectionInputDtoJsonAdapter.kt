/*
 * Converts between JSON objects and DisambiguationSectionInputDto with Moshi. fromJson matches
 * keys through the options table, reads each value with its own field adapter, and marks in a bit
 * mask which keys appeared. It then builds the object either with the plain constructor or with a
 * reflected defaults constructor cached in constructorRef. toJson always writes both keys and
 * passes null values on to the field adapters.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class DisambiguationSectionInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisambiguationSectionInputDto>() {

    /**
     * selectName returns the index in this list, so the 0 and 1 branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "linkLimit",
        "next",
    )

    private val linkLimitAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "linkLimit")

    private val nextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")

    /**
     * Volatile so a constructor cached on one thread is seen by others; concurrent first calls may
     * each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<DisambiguationSectionInputDto>? = null

    override fun toString(): String {
        // 51 is the exact length of the text built here.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("DisambiguationSectionInputDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DisambiguationSectionInputDto {
        var linkLimitLocal: Int? = null
        var nextLocal: String? = null
        // A set bit tells the defaults constructor to use that parameter's default: bit 0 is
        // linkLimit and bit 1 is next.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    linkLimitLocal = linkLimitAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nextLocal = nextAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 are both cleared, so both keys were seen; a repeated key only
        // overwrites its local.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST") return DisambiguationSectionInputDto(
                linkLimitLocal,
                nextLocal,
            )
        }
        // With only linkLimit present, mask0 is -2, so bit 1 makes next take its default; the
        // trailing null fills the marker parameter.
        val localConstructor: Constructor<DisambiguationSectionInputDto> =
            this.constructorRef ?: DisambiguationSectionInputDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            linkLimitLocal,
            nextLocal,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: DisambiguationSectionInputDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("linkLimit")
        linkLimitAdapter.toJson(writer, value.linkLimit)
        writer.name("next")
        nextAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
