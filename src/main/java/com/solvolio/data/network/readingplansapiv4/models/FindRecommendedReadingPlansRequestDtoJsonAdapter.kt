/*
 * Converts FindRecommendedReadingPlansRequestDto to and from a JSON object with the keys query,
 * language and today. fromJson matches each key against options, decodes its value with the one
 * shared string adapter and builds the DTO at the end. toJson writes all three keys in fixed
 * order.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * `JsonAdapter<FindRecommendedReadingPlansRequestDto>` in the form moshi-kotlin-codegen produces.
 */
class FindRecommendedReadingPlansRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FindRecommendedReadingPlansRequestDto>() {
    /**
     * selectName returns indices 0, 1 and 2 in this key order, so the branches of the when in
     * fromJson must stay aligned with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("query", "language", "today")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "query")

    /**
     * Capacity 59 is the exact result length: 21 characters for the prefix, 37 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("FindRecommendedReadingPlansRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): FindRecommendedReadingPlansRequestDto {
        reader.beginObject()
        var query: String? = null
        var language: String? = null
        var today: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> query = nullableStringAdapter.fromJson(reader)
                1 -> language = nullableStringAdapter.fromJson(reader)
                2 -> today = nullableStringAdapter.fromJson(reader)
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Keys absent from the input leave their field null, and a repeated key keeps its last
        // value.
        return FindRecommendedReadingPlansRequestDto(query, language, today)
    }

    override fun toJson(writer: JsonWriter, value_: FindRecommendedReadingPlansRequestDto?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("query"); nullableStringAdapter.toJson(writer, value_.query)
        writer.name("language"); nullableStringAdapter.toJson(writer, value_.language)
        writer.name("today"); nullableStringAdapter.toJson(writer, value_.today)
        writer.endObject()
    }
}
