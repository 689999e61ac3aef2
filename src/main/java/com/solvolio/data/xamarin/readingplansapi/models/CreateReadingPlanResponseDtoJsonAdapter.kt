/*
 * Reads and writes CreateReadingPlanResponseDto as a JSON object with one required readingPlan
 * key. The ReadingPlanDto adapter from the same Moshi instance handles that key's value. Reading
 * skips unknown keys.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CreateReadingPlanResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateReadingPlanResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("readingPlan")

    private val readingPlanDtoAdapter: JsonAdapter<ReadingPlanDto> =
        moshi.adapter(ReadingPlanDto::class.java, emptySet(), "readingPlan")

    public override fun fromJson(reader: JsonReader): CreateReadingPlanResponseDto {
        var readingPlan: ReadingPlanDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value throws at once. If the key never appears, readingPlan stays
                    // null and the missingProperty check after endObject throws instead.
                    readingPlan = readingPlanDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "readingPlan", "readingPlan", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateReadingPlanResponseDto(
            readingPlan = readingPlan ?: throw Util.missingProperty("readingPlan", "readingPlan",
                reader)
        )
    }

    /**
     * Null input throws, so callers who need null support must wrap the adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: CreateReadingPlanResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readingPlan")
        readingPlanDtoAdapter.toJson(writer, value_.readingPlan)
        writer.endObject()
    }

    public override fun toString(): String {
        // 50 = 21 prefix characters + 28 in the class name + 1 closing parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("CreateReadingPlanResponseDto")
            append(')')
        }
    }
}
