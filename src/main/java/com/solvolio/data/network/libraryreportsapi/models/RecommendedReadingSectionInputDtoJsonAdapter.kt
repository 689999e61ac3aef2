/*
 * Converts RecommendedReadingSectionInputDto to and from a JSON object with the keys language,
 * limit and next. fromJson matches each key against options and reads its value with the String or
 * boxed Int adapter. For each key it sees, it clears that key's bit in a mask. The mask then
 * decides between the plain constructor and a defaults constructor, which is looked up by
 * reflection and cached in constructorRef. toJson writes the same three keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendedReadingSectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendedReadingSectionInputDto>() {
    /**
     * The indices here are the numbers matched in fromJson's when: 0 is language, 1 is limit, 2 is
     * next, so reordering this list breaks that mapping.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("language", "limit", "next")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "language",
        )

    /**
     * Boxed Integer is used so that a JSON null in limit reads back as null instead of failing as
     * a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "limit",
        )

    @Volatile
    private var constructorRef: Constructor<RecommendedReadingSectionInputDto>? = null

    /**
     * Capacity 55 is the exact length: 21 characters for GeneratedJsonAdapter(, 33 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(")
            append("RecommendedReadingSectionInputDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RecommendedReadingSectionInputDto {
        reader.beginObject()
        var language: String? = null
        var limit: Int? = null
        var next: String? = null
        // All bits start set, and bits 0, 1 and 2 are cleared when language, limit and next
        // appear, even with a null value; for {"language":"en"} the mask ends as 0xFFFFFFFE.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its value, so extra payload fields
                    // are ignored; a repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x0000_0002.inv()
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x0000_0004.inv()
                }
            }
        }
        reader.endObject()
        // The primary constructor is called directly only when all three keys were present, which
        // leaves the low three bits clear.
        if (mask == 0xFFFF_FFF8.toInt()) {
            return RecommendedReadingSectionInputDto(
                language = language,
                limit = limit,
                next = next,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // Kotlin's defaults constructor takes the parameters, then an int whose set bits
                // mark which parameters to default, then a marker. limit is matched as
                // java.lang.Integer because Int? is boxed.
                constructor = RecommendedReadingSectionInputDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Integer::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = constructor
            }
            // In the {"language":"en"} example, bits 1 and 2 are still set, so limit and next get
            // their declared default of null.
            return constructor.newInstance(
                language, // #1 String?
                limit, // #2 Int? (objectType)
                next, // #3 String?
                mask, // #4 mask int
                null, // #5 DefaultConstructorMarker
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RecommendedReadingSectionInputDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its value is null; whether it then appears as null or is
        // dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
