/*
 * Converts OccasionInfoDto to and from JSON with three optional string keys: date, venue and
 * service. fromJson records in a bit mask which keys appeared. When all three appeared it calls
 * the plain constructor. Otherwise it calls the defaults-aware constructor, found by reflection
 * and cached in constructorRef. toJson writes all three keys whether or not their values are null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OccasionInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OccasionInfoDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "date",
            "venue",
            "service",
        )

    /**
     * One nullable string adapter serves all three keys, so a JSON null is kept as null rather
     * than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "date",
        )

    /**
     * Cached after the first reflective lookup and marked volatile so that other threads see it.
     * Threads that race on an empty cache may each look the constructor up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<OccasionInfoDto>? = null

    override fun fromJson(reader: JsonReader): OccasionInfoDto {
        var date: String? = null
        var venue: String? = null
        var service: String? = null
        // Starts with every bit set. Reading date, venue or service clears bit 0x1, 0x2 or 0x4,
        // even when the value read is null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    venue = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    service = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means the three low bits are all cleared, so every key was present and no
        // default is needed.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            return OccasionInfoDto(
                date = date,
                venue = venue,
                service = service,
            )
        }
        // Example: when only venue is present, mask0 is 0xFFFFFFFD. Bits 0x1 and 0x4 stay set, so
        // this constructor gives date and service their declared defaults. The trailing null fills
        // the marker parameter.
        val localConstructor: Constructor<OccasionInfoDto> =
            this.constructorRef ?:
            OccasionInfoDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            date,
            venue,
            service,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: OccasionInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)

        writer.name("venue")
        nullableStringAdapter.toJson(writer, value.venue)

        writer.name("service")
        nullableStringAdapter.toJson(writer, value.service)

        writer.endObject()
    }

    /**
     * 37 is the exact length: 21 for the prefix, 15 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OccasionInfoDto").append(')')
    }
}
