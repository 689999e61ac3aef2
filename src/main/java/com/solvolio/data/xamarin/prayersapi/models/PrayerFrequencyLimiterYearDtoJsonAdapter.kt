/*
 * Reads and writes the year DTO's single specificDate key, using the same bitmask scheme as the
 * week adapter. When the key is present, the plain constructor is used. When it is missing, a
 * cached defaults constructor is used instead, and specificDate falls back to its null default.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerFrequencyLimiterYearDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrayerFrequencyLimiterYearDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("specificDate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "specificDate")

    @Volatile
    private var constructorRef: Constructor<PrayerFrequencyLimiterYearDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PrayerFrequencyLimiterYearDto)"

    override fun fromJson(reader: JsonReader): PrayerFrequencyLimiterYearDto {
        var specificDate: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than specificDate maps to -1, and its value is skipped.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { specificDate = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, so this branch runs only when specificDate appeared in the
        // JSON, even if its value was null.
        if (mask == -2) return PrayerFrequencyLimiterYearDto(specificDate = specificDate)
        // This is reached for an object without specificDate, such as {}, with the mask still at
        // -1. The constructor signature is String, the Int mask, then the marker.
        val ctor = constructorRef ?: PrayerFrequencyLimiterYearDto::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(specificDate, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PrayerFrequencyLimiterYearDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("specificDate"); nullableStringAdapter.toJson(writer, value_.specificDate)
        writer.endObject()
    }
}
