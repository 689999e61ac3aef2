/*
 * Converts SermonsSectionOutputDto to and from a JSON object with the keys "items" and "next".
 * Each value goes through a Moshi adapter built once in the constructor: one for a nullable list
 * of LinkGroupDto, one for a nullable string. fromJson records in a bitmask which keys it saw. It
 * uses that mask to choose between the plain constructor and a default-argument constructor found
 * by reflection, which it caches in constructorRef for later calls. toJson writes both keys in a
 * fixed order.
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

class SermonsSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SermonsSectionOutputDto>() {
    // selectName returns 0 for "items", 1 for "next" and -1 for any other key, so the order here
    // must match the when branches in fromJson.
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

    private val nullableListOfLinkGroupDtoAdapter: JsonAdapter<List<LinkGroupDto>?> =
        moshi
            .adapter(
                Types.newParameterizedType(
                    List::class.java,
                    LinkGroupDto::class.java,
                ),
                emptySet(),
                "items",
            )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "next",
        )

    // This is looked up on the first read that lacks a key. Two threads may both look it up, and
    // volatile makes the stored reference visible to the others.
    @Volatile
    private var constructorRef: Constructor<SermonsSectionOutputDto>? = null

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("SermonsSectionOutputDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): SermonsSectionOutputDto {
        var items: List<LinkGroupDto>? = null
        var next: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfLinkGroupDtoAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed on rather than
                    // the default. A repeated key overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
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
            return SermonsSectionOutputDto(
                items = items,
                next = next,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor = constructorRef
            return (
                localConstructor
                    ?: SermonsSectionOutputDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            ).newInstance(
                items,
                next,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SermonsSectionOutputDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfLinkGroupDtoAdapter.toJson(writer, value.items)

        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)

        writer.endObject()
    }
}
