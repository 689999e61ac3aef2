/*
 * Converts between JSON objects and DisambiguationSectionOutputDto with Moshi. It has one key,
 * items, which is read through a list adapter; a one-bit mask records whether the key was seen.
 * When the key is missing, the object is built through a reflected defaults constructor that is
 * cached after its first lookup.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

@Suppress("DEPRECATION")
class DisambiguationSectionOutputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisambiguationSectionOutputDto>() {

    // Index 0 from selectName corresponds to items.
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
    )

    // Types.newParameterizedType passes the list's element type to Moshi, so each element is read
    // as DisambiguationLinkGroupDto.
    private val itemsAdapter: JsonAdapter<List<DisambiguationLinkGroupDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DisambiguationLinkGroupDto::class.java),
            emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<DisambiguationSectionOutputDto>? = null

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("DisambiguationSectionOutputDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DisambiguationSectionOutputDto {
        var itemsLocal: List<DisambiguationLinkGroupDto>? = null
        // Bit 0 set means items takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    itemsLocal = itemsAdapter.fromJson(reader)
                    // -2 is -1 with bit 0 cleared; repeating the key gives the same mask, and the
                    // last value read is kept.
                    mask0 = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST") return DisambiguationSectionOutputDto(
                itemsLocal,
            )
        }
        // For input {}, mask0 stays -1, so the defaults constructor gets bit 0 set plus a null
        // marker argument.
        val localConstructor: Constructor<DisambiguationSectionOutputDto> =
            this.constructorRef ?: DisambiguationSectionOutputDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            itemsLocal,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: DisambiguationSectionOutputDto?) {
        // Only a nullSafe wrapper lets a null value through as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
