/*
 * Converts BooksSectionNodeItemDto to and from a JSON object with the keys title, subtitle, items
 * and next, handing each value to an adapter taken from the Moshi instance at construction.
 * fromJson tracks in a bit mask which keys appeared. It calls the constructor directly when all
 * four did, and otherwise a cached reflective constructor that receives the mask. toJson writes
 * the four keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSectionNodeItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BooksSectionNodeItemDto>() {
    /**
     * Position in this list is the index selectName returns in fromJson (title 0 to next 3), which
     * also picks the mask bit, so reordering needs both changed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "subtitle",
        "items",
        "next",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title",
    )

    private val nullableListOfBooksSectionItemDtoAdapter:
        JsonAdapter<List<BooksSectionItemDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BooksSectionItemDto::class.java),
        emptySet(),
        "items",
    )

    /**
     * Filled on the first decode that misses a key and reused after that; concurrent first calls
     * may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BooksSectionNodeItemDto>? = null

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("BooksSectionNodeItemDto").append(')')
        }

    override fun fromJson(reader: JsonReader): BooksSectionNodeItemDto {
        reader.beginObject()
        // All bits start set; reading a key clears its bit, even when its value is JSON null.
        var mask = -1
        var title: String? = null
        var subtitle: String? = null
        var items: List<BooksSectionItemDto>? = null
        var next: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    items = nullableListOfBooksSectionItemDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"A","items":[]} clears bits 0 and 2, giving 0xfffffffa rather than
        // 0xfffffff0, so the else branch runs.
        if (mask == 0xfffffff0.toInt()) {
            return BooksSectionNodeItemDto(
                title = title,
                subtitle = subtitle,
                items = items,
                next = next,
            )
        } else {
            val localConstructor: Constructor<BooksSectionNodeItemDto>? =
                this.constructorRef
            val constructorRef: Constructor<BooksSectionNodeItemDto> =
                if (localConstructor == null) {
                    val localConstructor2: Constructor<BooksSectionNodeItemDto> =
                        BooksSectionNodeItemDto::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java,
                            List::class.java, String::class.java,
                            Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                    this.constructorRef = localConstructor2
                    localConstructor2
                } else {
                    localConstructor
                }
            // The synthetic defaults constructor takes the mask and a marker slot; bits still set,
            // subtitle and next in the example, make it use the declared defaults instead of the
            // null locals.
            return constructorRef.newInstance(title, subtitle, items, next,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BooksSectionNodeItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are passed to the adapters as well; whether their names appear depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("items")
        nullableListOfBooksSectionItemDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
