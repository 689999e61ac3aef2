/*
 * Converts GetReadingPlanResponseDto to and from a JSON object whose "readingPlan" field is handed
 * to Moshi's adapter for ReadingPlanDto. Reading walks the object, skipping unknown names, and
 * builds the wrapper only once a non-null plan was seen. Writing requires a non-null value and
 * nests the plan under its single name.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetReadingPlanResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanResponseDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("readingPlan")

    private val readingPlanDtoAdapter: JsonAdapter<ReadingPlanDto> =
        moshi.adapter(ReadingPlanDto::class.java, emptySet(), "readingPlan")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("GetReadingPlanResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): GetReadingPlanResponseDto {
        // A later duplicate "readingPlan" replaces an earlier one, since each occurrence reassigns
        // this variable.
        var readingPlanDto: ReadingPlanDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    readingPlanDto = readingPlanDtoAdapter.fromJson(reader)
                    // An explicit null plan stops parsing here; errors raised inside the nested
                    // adapter are not caught in this method.
                    if (readingPlanDto == null) {
                        throw Util.unexpectedNull(
                            "readingPlan", "readingPlan",
                            reader
                        )
                    }
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Null here means the field was absent, which triggers the missing-property error after
        // endObject has consumed the whole object.
        return GetReadingPlanResponseDto(
            readingPlan = readingPlanDto
                ?: throw Util.missingProperty("readingPlan", "readingPlan", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetReadingPlanResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readingPlan")
        readingPlanDtoAdapter.toJson(writer, value.readingPlan)
        writer.endObject()
    }
}
