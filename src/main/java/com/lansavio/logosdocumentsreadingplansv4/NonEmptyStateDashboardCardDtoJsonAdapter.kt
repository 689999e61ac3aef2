/*
 * Converts NonEmptyStateDashboardCardDto to and from a JSON object with the keys today, anytime
 * and later. Each key holds a nullable tab object, and one shared Moshi adapter reads and writes
 * all three. fromJson records in a bit mask which keys appeared. It then uses the plain
 * constructor, or a cached reflective constructor that fills absent keys from their defaults.
 * toJson always writes the three keys in fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NonEmptyStateDashboardCardDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NonEmptyStateDashboardCardDto>() {
    /**
     * selectName returns a key's index in this list, so this order must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "today",
            "anytime",
            "later")

    private val nullableNonEmptyStateDashboardCardTabDtoAdapter:
            JsonAdapter<NonEmptyStateDashboardCardTabDto?> =
            moshi.adapter(NonEmptyStateDashboardCardTabDto::class.java, emptySet(), "today")

    /**
     * Holds the defaults constructor after its first lookup; concurrent first calls may each look
     * it up, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<NonEmptyStateDashboardCardDto>? = null

    /**
     * 51 is the exact length of the three appended strings (21 + 29 + 1).
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("NonEmptyStateDashboardCardDto").append(')')
        }

    override fun fromJson(reader: JsonReader): NonEmptyStateDashboardCardDto {
        var today: NonEmptyStateDashboardCardTabDto? = null
        var anytime: NonEmptyStateDashboardCardTabDto? = null
        var later: NonEmptyStateDashboardCardTabDto? = null
        // Every bit starts set, and reading a key clears its bit (today bit 0, anytime bit 1,
        // later bit 2), so a set bit marks an absent key. An explicit JSON null still clears the
        // bit, and a repeated key overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    today = nullableNonEmptyStateDashboardCardTabDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    anytime = nullableNonEmptyStateDashboardCardTabDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    later = nullableNonEmptyStateDashboardCardTabDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all keys were present. For
        // {"today":{}} the mask is 0xfffffffe, so the reflective path runs and anytime and later
        // take their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NonEmptyStateDashboardCardDto(
                    today = today,
                    anytime = anytime,
                    later = later
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NonEmptyStateDashboardCardDto> =
                    this.constructorRef ?:
                    NonEmptyStateDashboardCardDto::class.java.getDeclaredConstructor(NonEmptyStateDashboardCardTabDto::class.java, NonEmptyStateDashboardCardTabDto::class.java, NonEmptyStateDashboardCardTabDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                today,
                anytime,
                later,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NonEmptyStateDashboardCardDto?) {
        if (value_ == null) {
            // Writing a missing object is refused here rather than emitted as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("today")
        nullableNonEmptyStateDashboardCardTabDtoAdapter.toJson(writer, value_.today)
        writer.name("anytime")
        nullableNonEmptyStateDashboardCardTabDtoAdapter.toJson(writer, value_.anytime)
        writer.name("later")
        nullableNonEmptyStateDashboardCardTabDtoAdapter.toJson(writer, value_.later)
        writer.endObject()
    }
}
