/*
 * Serializes EstimateReadingMinutesBatchRequestDto as an object with one required readings array.
 * The list adapter is built from a parameterized List<ReadingTimeInputDto> type, so each element
 * goes through the ReadingTimeInputDto adapter that Moshi supplies. Reading skips unknown keys.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class EstimateReadingMinutesBatchRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<EstimateReadingMinutesBatchRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("readings")

    /**
     * The type is non-null, so an empty array is accepted but a JSON null is not.
     */
    private val readingsAdapter: JsonAdapter<List<ReadingTimeInputDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReadingTimeInputDto::class.java),
            emptySet(), "readings")

    public override fun fromJson(reader: JsonReader): EstimateReadingMinutesBatchRequestDto {
        var readings: List<ReadingTimeInputDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value fails here; a missing key fails after the loop through
                    // missingProperty.
                    readings = readingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "readings", "readings", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the unmatched name and its whole value keeps the loop aligned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EstimateReadingMinutesBatchRequestDto(
            readings = readings ?: throw Util.missingProperty("readings", "readings", reader)
        )
    }

    /**
     * value_ must be non-null; wrap the adapter with nullSafe to allow null.
     */
    public override fun toJson(writer: JsonWriter, value_: EstimateReadingMinutesBatchRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readings")
        readingsAdapter.toJson(writer, value_.readings)
        writer.endObject()
    }

    public override fun toString(): String {
        // 59 = 21 prefix characters + 37 in the class name + 1 parenthesis.
        return buildString(59) {
            append("GeneratedJsonAdapter(")
            append("EstimateReadingMinutesBatchRequestDto")
            append(')')
        }
    }
}
