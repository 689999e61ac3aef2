/*
 * Converts EstimateReadingMinutesBatchResponseDto to and from a JSON object whose only key,
 * "minutes", holds an integer. fromJson walks the object's keys, keeps the last "minutes" value it
 * sees and skips every other key. toJson writes that single key back. Both directions go through
 * intAdapter, which is obtained once from the Moshi instance.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EstimateReadingMinutesBatchResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EstimateReadingMinutesBatchResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("minutes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minutes")

    /**
     * Capacity 60 fits the text exactly: 21 characters of prefix, 38 of class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("EstimateReadingMinutesBatchResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): EstimateReadingMinutesBatchResponseDto {
        reader.beginObject()
        var minutes: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once instead of leaving minutes unset.
                0 -> minutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutes",
                        "minutes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only after endObject, so the whole object is consumed first.
        return EstimateReadingMinutesBatchResponseDto(
            minutes = minutes ?: throw Util.missingProperty("minutes", "minutes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EstimateReadingMinutesBatchResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minutes")
        intAdapter.toJson(writer, value_.minutes)
        writer.endObject()
    }
}
