/*
 * Converts RecommendedReadingSectionOutputDto to and from a JSON object with the keys items and
 * next. In fromJson, items goes through a List adapter built for RecommendedReadingItemDto
 * elements and next through a String adapter. Each key it sees clears one bit of a mask. The final
 * mask chooses between the primary constructor and a cached reflective defaults constructor.
 * toJson writes both keys in order through the same adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendedReadingSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendedReadingSectionOutputDto>() {
    /**
     * Index 0 is items and 1 is next, matching the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("items", "next")

    /**
     * Types.newParameterizedType builds the generic List<RecommendedReadingItemDto> type, because
     * a plain class literal cannot carry the element type; Moshi resolves each element's adapter
     * from it.
     */
    private val nullableListOfRecommendedReadingItemDtoAdapter:
        JsonAdapter<List<RecommendedReadingItemDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RecommendedReadingItemDto::class.java,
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

    /**
     * Empty until the first object that lacks a key, and then reused; the volatile write lets
     * other threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendedReadingSectionOutputDto>? = null

    /**
     * Capacity 56 is 21 for GeneratedJsonAdapter(, 34 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(56) {
            append("GeneratedJsonAdapter(")
            append("RecommendedReadingSectionOutputDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RecommendedReadingSectionOutputDto {
        reader.beginObject()
        var items: List<RecommendedReadingItemDto>? = null
        var next: String? = null
        // Bit 0 tracks items and bit 1 tracks next; a present key clears its bit even if its value
        // is JSON null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both name and value keeps the reader aligned on the next key when
                    // the payload has fields this DTO does not declare.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items = nullableListOfRecommendedReadingItemDtoAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both bits were cleared, so every argument comes from the JSON and no
        // defaults are needed. For {"next":"abc"} the mask is 0xFFFFFFFD, which goes to the else
        // branch.
        if (mask == 0xFFFF_FFFC.toInt()) {
            return RecommendedReadingSectionOutputDto(
                items = items,
                next = next,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // List is matched by its raw class, because generic parameters are erased in the
                // constructor signature; the int and marker are the extra arguments of Kotlin's
                // defaults constructor.
                constructor = RecommendedReadingSectionOutputDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = constructor
            }
            // With mask 0xFFFFFFFD, bit 0 is still set, so items takes its declared default of
            // null and next keeps "abc".
            return constructor.newInstance(
                items, // #1 List<RecommendedReadingItemDto>?
                next, // #2 String?
                mask, // #3 mask int
                null, // #4 DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecommendedReadingSectionOutputDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written in the order items then next; a null value is passed to the
        // adapter, and the writer's null settings decide what appears.
        writer.beginObject()
        writer.name("items")
        nullableListOfRecommendedReadingItemDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
