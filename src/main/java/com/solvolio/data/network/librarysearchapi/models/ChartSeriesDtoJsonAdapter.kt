/*
 * Reads and writes ChartSeriesDto as a JSON object with "id", "abbreviatedTitle" and
 * "resourceTitle". A single string adapter serves all three fields. While reading, each name that
 * appears clears its own bit in a mask. If all three appeared, the plain constructor is called.
 * Otherwise a reflectively found defaults constructor is cached and given the mask so absent
 * fields keep their defaults. Writing emits all three names in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChartSeriesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChartSeriesDto>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, and -1 for unlisted names, which are
     * skipped along with their values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "abbreviatedTitle", "resourceTitle")

    /**
     * The "id" argument only labels this adapter. The same adapter also decodes both titles.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ChartSeriesDto>? = null

    override fun fromJson(reader: JsonReader): ChartSeriesDto {
        var id: String? = null
        var abbreviatedTitle: String? = null
        var resourceTitle: String? = null
        // Bit 0 tracks "id", bit 1 tracks "abbreviatedTitle" and bit 2 tracks "resourceTitle". A
        // bit stays set while its name is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resourceTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has the three low bits cleared, so every name was present. For example, JSON
        // with only "id" and "resourceTitle" gives -1 and ~1 and ~4 = 0xfffffffa, which takes the
        // reflective path, where bit 1 lets abbreviatedTitle default.
        return if (mask0 == 0xfffffff8.toInt()) {
            ChartSeriesDto(
                id = id,
                abbreviatedTitle = abbreviatedTitle,
                resourceTitle = resourceTitle
            )
        } else {
            // The constructor takes three Strings, the Int mask and a marker parameter. The lookup
            // runs only while constructorRef is null.
            val localConstructor: Constructor<ChartSeriesDto> = this.constructorRef ?:
            ChartSeriesDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    id,
                    abbreviatedTitle,
                    resourceTitle,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ChartSeriesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
        writer.name("resourceTitle")
        nullableStringAdapter.toJson(writer, value_.resourceTitle)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ChartSeriesDto").append(')')
        }
}
