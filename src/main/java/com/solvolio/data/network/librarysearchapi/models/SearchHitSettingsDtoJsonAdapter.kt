/*
 * Serializes SearchHitSettingsDto to and from a JSON object for Moshi, with Boolean, Int and
 * String adapters looked up once in the constructor. fromJson walks the object's keys, fills local
 * variables and records each key it saw by clearing a bit in mask0. Extra keys are dropped. A
 * complete object goes straight to the constructor; an incomplete one goes through a reflective
 * default-argument constructor cached in constructorRef. toJson emits the three names in table
 * order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchHitSettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHitSettingsDto>() {
    /**
     * totalField, limit and next map to indexes 0, 1 and 2 and to mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalField", "limit", "next")

    /**
     * A boxed Boolean, so the adapter can return null as well as true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "totalField")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "next")

    /**
     * Stays null until a JSON object lacks at least one key. Volatile publishes the cached
     * reference to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchHitSettingsDto>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("SearchHitSettingsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): SearchHitSettingsDto {
        var totalField: Boolean? = null
        var limit: Int? = null
        var next: String? = null
        // All bits start set; a bit still set at the end marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a name outside options, skip both the name and its value, however deeply
                    // nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalField = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // ~7 has bits 0 to 2 cleared, so this holds only when all three keys were read. Example:
        // with only totalField and next present, mask0 = ~1 and ~4 = ~5, bit 2 remains set, and
        // limit takes its default null.
        if (mask0 == 7.inv()) {
            return SearchHitSettingsDto(
                totalField = totalField,
                limit = limit,
                next = next
            )
        }
        // The synthetic signature is the three property types, then an int mask, then a marker
        // class; it is resolved once and cached.
        val localConstructor: Constructor<SearchHitSettingsDto> = this.constructorRef ?:
                SearchHitSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The null in the last slot fills the marker parameter, and the mask tells the constructor
        // which of the three arguments to ignore in favour of defaults.
        return localConstructor.newInstance(totalField, limit, next, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SearchHitSettingsDto?) {
        if (value_ == null) {
            // Writing a null root is refused here; a nullSafe() wrapper must handle it first.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // All three names are always written; for a null value, the writer's serializeNulls
        // setting decides whether the pair appears.
        writer.beginObject()
        writer.name("totalField")
        nullableBooleanAdapter.toJson(writer, value_.totalField)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
