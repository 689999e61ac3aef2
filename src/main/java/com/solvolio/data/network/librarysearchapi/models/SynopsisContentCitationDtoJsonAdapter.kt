/*
 * Converts between JSON objects and SynopsisContentCitationDto, whose three fields are all
 * required. fromJson scans the keys, collects each value into a nullable local and skips unknown
 * keys. It checks the locals only after endObject. toJson writes the keys in the same order as the
 * options table.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SynopsisContentCitationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SynopsisContentCitationDto>() {
    /**
     * selectName returns the index in this list, which must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("textRange", "footnoteNumber", "startPosition")

    private val textRangeDtoAdapter: JsonAdapter<TextRangeDto> =
        moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "footnoteNumber")

    private val synopsisContentPositionDtoAdapter: JsonAdapter<SynopsisContentPositionDto> =
        moshi.adapter(SynopsisContentPositionDto::class.java, emptySet(), "startPosition")

    override fun toString(): String = "GeneratedJsonAdapter(SynopsisContentCitationDto)"

    override fun fromJson(reader: JsonReader): SynopsisContentCitationDto {
        var textRange: TextRangeDto? = null
        // Held as a nullable Int so an absent key can be told apart from a real value such as 0.
        var footnoteNumber: Int? = null
        var startPosition: SynopsisContentPositionDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> textRange = textRangeDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("textRange", "textRange", reader)

                // An explicit JSON null throws unexpectedNull immediately, before later keys are
                // read.
                1 -> footnoteNumber = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("footnoteNumber", "footnoteNumber", reader)

                2 -> startPosition = synopsisContentPositionDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startPosition", "startPosition", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if both textRange and startPosition are absent the
        // error names textRange.
        return SynopsisContentCitationDto(
            textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader),
            footnoteNumber = footnoteNumber ?: throw Util.missingProperty(
                "footnoteNumber",
                "footnoteNumber",
                reader
            ),
            startPosition = startPosition ?: throw Util.missingProperty("startPosition", "startPosition", reader),
        )
    }

    /**
     * A null value throws; the adapter must be wrapped with nullSafe to write null.
     */
    override fun toJson(writer: JsonWriter, value_: SynopsisContentCitationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textRange")
        textRangeDtoAdapter.toJson(writer, value_.textRange)
        writer.name("footnoteNumber")
        intAdapter.toJson(writer, value_.footnoteNumber)
        writer.name("startPosition")
        synopsisContentPositionDtoAdapter.toJson(writer, value_.startPosition)
        writer.endObject()
    }
}
