/*
 * Converts a week DTO between JSON and Kotlin by hand, so no reflection-based Moshi model lookup
 * is needed. fromJson reads each known weekday key and clears one bit in a mask for it. If every
 * key was seen, the normal constructor builds the object. If any key is missing, a synthetic
 * constructor is looked up once and cached. It is then given the mask so that the missing
 * parameters take their declared defaults. toJson always writes all seven keys, including nulls.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerFrequencyLimiterWeekDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrayerFrequencyLimiterWeekDto>() {

    /**
     * The order here fixes the indexes returned by selectName below: sunday is 0 and saturday is
     * 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sunday", "monday", "tuesday", "wednesday",
        "thursday", "friday", "saturday"
    )

    /**
     * One nullable Boolean adapter is shared by all seven fields, so JSON null reads back as a
     * Kotlin null rather than failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sunday")

    /**
     * The constructor is looked up at most once per adapter. Two threads racing may both look it
     * up, and the later write simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<PrayerFrequencyLimiterWeekDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PrayerFrequencyLimiterWeekDto)"

    override fun fromJson(reader: JsonReader): PrayerFrequencyLimiterWeekDto {
        var sunday: Boolean? = null
        var monday: Boolean? = null
        var tuesday: Boolean? = null
        var wednesday: Boolean? = null
        var thursday: Boolean? = null
        var friday: Boolean? = null
        var saturday: Boolean? = null
        // Starts with all bits set; bit n is cleared when the key at index n is read, so any set
        // bit marks a parameter still needing its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values, so extra server
            // fields do not break parsing.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { sunday = nullableBooleanAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { monday = nullableBooleanAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { tuesday = nullableBooleanAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { wednesday = nullableBooleanAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { thursday = nullableBooleanAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { friday = nullableBooleanAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { saturday = nullableBooleanAdapter.fromJson(reader); mask = mask and 64.inv() }
            }
        }
        reader.endObject()
        // Clearing the low seven bits of -1 gives -128, so this branch runs only when all seven
        // keys appeared. For {"monday":true} the mask is -3 instead, which leads to the fallback.
        if (mask == -128) {
            return PrayerFrequencyLimiterWeekDto(
                sunday = sunday, monday = monday, tuesday = tuesday, wednesday = wednesday,
                thursday = thursday, friday = friday, saturday = saturday
            )
        }
        // This matches the Kotlin-generated defaults constructor: the seven parameters, then an
        // Int bitmask, then Moshi's marker type.
        val ctor = constructorRef ?: PrayerFrequencyLimiterWeekDto::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker slot. The mask tells the constructor which parameters
        // to replace with their null defaults.
        return ctor.newInstance(
            sunday, monday, tuesday, wednesday, thursday, friday, saturday,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrayerFrequencyLimiterWeekDto?) {
        // A null DTO is rejected here. Writing a nullable value needs the nullSafe wrapper, which
        // emits JSON null instead.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sunday"); nullableBooleanAdapter.toJson(writer, value_.sunday)
        writer.name("monday"); nullableBooleanAdapter.toJson(writer, value_.monday)
        writer.name("tuesday"); nullableBooleanAdapter.toJson(writer, value_.tuesday)
        writer.name("wednesday"); nullableBooleanAdapter.toJson(writer, value_.wednesday)
        writer.name("thursday"); nullableBooleanAdapter.toJson(writer, value_.thursday)
        writer.name("friday"); nullableBooleanAdapter.toJson(writer, value_.friday)
        writer.name("saturday"); nullableBooleanAdapter.toJson(writer, value_.saturday)
        writer.endObject()
    }
}
