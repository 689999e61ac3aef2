/*
 * Moshi adapter that turns a JSON object into a PrayerListPreview and back. fromJson matches each
 * key against options by index, reads its value through that property's delegate adapter and
 * records in a bit mask which keys appeared. toJson writes the four properties in a fixed order.
 * The mask decides whether fromJson calls the constructor directly or calls Kotlin's
 * default-argument constructor, which is found by reflection and cached in constructorRef.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerListPreviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrayerListPreview>() {
    /**
     * Key order fixes the indices that selectName returns: 0 isToday, 1 day, 2 prayers, 3
     * moreCount. The same numbers are the mask bits cleared for each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isToday", "day", "prayers",
            "moreCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isToday")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "day")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "prayers")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "moreCount")

    @Volatile
    private var constructorRef: Constructor<PrayerListPreview>? = null

    /**
     * Capacity 39 is the exact result length: 21 for the prefix, 17 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PrayerListPreview").append(')')
    }

    override fun fromJson(reader: JsonReader): PrayerListPreview {
        var isToday: Boolean? = null
        var day: String? = null
        var prayers: List<String>? = null
        var moreCount: Int? = null
        // All bits set means every parameter takes its default. Each key read clears its own bit,
        // so an explicit JSON null still counts as present and overrides the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isToday = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    day = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // Only prayers rejects an explicit null, throwing with the reader's path. A
                    // repeated key simply overwrites the earlier value.
                    prayers = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("prayers", "prayers", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    moreCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 were all cleared, so every key appeared. Example: with only
        // day and prayers present the mask is 0xfffffff9, bits 0 and 3 stay set and the reflective
        // path below runs instead.
        if (mask == 0xfffffff0.toInt()) {
            return PrayerListPreview(
                isToday = isToday,
                day = day,
                prayers = prayers!!,
                moreCount = moreCount
            )
        }
        // The lookup matches the four properties, an int mask and a marker parameter; after the
        // first call the cached constructor is reused.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
                PrayerListPreview::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                String::class.java, List::class.java, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // A set bit makes the constructor substitute that parameter's declared default; the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(isToday, day, prayers, moreCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PrayerListPreview?) {
        // Null values must be wrapped with nullSafe(). Every key is written even when its value is
        // null; whether a null's name survives depends on the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isToday")
        nullableBooleanAdapter.toJson(writer, value_.isToday)
        writer.name("day")
        nullableStringAdapter.toJson(writer, value_.day)
        writer.name("prayers")
        listOfStringAdapter.toJson(writer, value_.prayers)
        writer.name("moreCount")
        nullableIntAdapter.toJson(writer, value_.moreCount)
        writer.endObject()
    }
}
