/*
 * Reads and writes ReportTelemetryDto as a JSON object with one "rawReferences" key that holds a
 * list of strings. A list adapter built from the Moshi instance decodes and encodes the list, and
 * other keys are skipped. A bit mask tracks whether the key appeared; if it did not, a cached
 * reflective defaults constructor builds the object so rawReferences gets its declared null
 * default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportTelemetryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportTelemetryDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rawReferences")

    /**
     * The parameterized List<String> type lets Moshi choose its collection adapter with a string
     * adapter for the elements.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "rawReferences")

    @Volatile
    private var constructorRef: Constructor<ReportTelemetryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ReportTelemetryDto"})"

    override fun fromJson(reader: JsonReader): ReportTelemetryDto {
        var rawReferences: List<String>? = null
        // -1 has every bit set, and bit 0 stays set only if rawReferences never appears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rawReferences = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // When the key is present, mask0 is 0xfffffffe and the plain constructor runs, even for an
        // explicit null list.
        if (mask0 == 0xfffffffe.toInt()) {
            return ReportTelemetryDto(
                rawReferences = rawReferences
            )
        } else {
            val localConstructor: Constructor<ReportTelemetryDto> =
                this.constructorRef ?:
                    ReportTelemetryDto::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Passes a mask0 of -1 and a null marker, so the constructor applies the default for
            // rawReferences.
            return localConstructor.newInstance(rawReferences, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReportTelemetryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rawReferences")
        nullableListOfStringAdapter.toJson(writer, value_.rawReferences)
        writer.endObject()
    }
}
