/*
 * Reads and writes FactbookLinkGroupDto as a JSON object with the keys title, items and next.
 * Nested values go through adapters taken from the given Moshi instance. While reading, fromJson
 * records which keys were present in a bit mask. That mask decides between the plain constructor
 * and a default-argument constructor that is found by reflection and cached after its first
 * lookup.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookLinkGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactbookLinkGroupDto>() {

    /**
     * The order of these names fixes the selectName results 0, 1 and 2 that are matched below.
     */
    private val options = JsonReader.Options.of("title", "items", "next")
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "title"
    )
    private val nullableListOfFactbookLinkDtoAdapter =
        moshi.adapter<List<FactbookLinkDto>?>(
            Types.newParameterizedType(
                List::class.java, FactbookLinkDto::class.java
            ), emptySet(), "items"
        )

    /**
     * Filled on the first read that lacks a key. It is volatile so other threads see it, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FactbookLinkGroupDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"FactbookLinkGroupDto"})"
    }

    override fun fromJson(reader: JsonReader): FactbookLinkGroupDto {
        reader.beginObject()
        var title: String? = null
        var items: List<FactbookLinkDto>? = null
        var next: String? = null
        // All bits start set, and each key that is found clears its own bit: bit 0 for title, bit
        // 1 for items, bit 2 for next. A key sent as explicit null still clears its bit, so null
        // is passed instead of the default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    items = nullableListOfFactbookLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff8 only when all three keys were read. For {"title":"A"} it ends
        // as 0xfffffffe, so the else branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            return FactbookLinkGroupDto(
                title = title,
                items = items,
                next = next
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // This Kotlin default-argument constructor takes the three values, the mask and a
                // marker. Each mask bit that is still set makes that parameter use its declared
                // default.
                constructorRef = FactbookLinkGroupDto::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(
                title, items, next, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FactbookLinkGroupDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("items")
        nullableListOfFactbookLinkDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
