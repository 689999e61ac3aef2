/*
 * Reads and writes SessionDoneDataDto as a JSON object holding one required integer,
 * totalReadings, through Moshi's JsonReader and JsonWriter. fromJson matches each name against the
 * prebuilt options table and hands the value to the shared int adapter. It builds the DTO only
 * after the object closes. toJson mirrors this with a single name and value pair.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionDoneDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SessionDoneDataDto>() {
    /**
     * Index 0 in this table is what selectName returns for totalReadings; any other name yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalReadings")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "totalReadings",
        )

    @Suppress("ktlint:standard:blank-line-between-when-conditions")
    override fun fromJson(reader: JsonReader): SessionDoneDataDto {
        reader.beginObject()
        var totalReadings: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here fails at once with unexpectedNull; a repeated key simply
                // overwrites the earlier value.
                0 ->
                    totalReadings = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalReadings",
                        "totalReadings",
                        reader,
                    )
            }
        }
        reader.endObject()
        // Still null here means the key never appeared, so missingProperty throws instead of
        // building the DTO.
        return SessionDoneDataDto(
            totalReadings =
                totalReadings
                    ?: throw Util.missingProperty("totalReadings", "totalReadings", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SessionDoneDataDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalReadings")
        intAdapter.toJson(writer, value.totalReadings)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("SessionDoneDataDto").append(')')
        }
}
