/*
 * Converts ResetIgnoredRecommendedGroupReadingPlansResponseDto to and from a JSON object with the
 * single key previousCount, using a nullable Int adapter from the supplied Moshi. fromJson keeps
 * that key, skips all others and then builds the DTO, while toJson writes the key.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ResetIgnoredRecommendedGroupReadingPlansResponseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ResetIgnoredRecommendedGroupReadingPlansResponseDto>() {
    /**
     * selectName returns the index into this table (0 for previousCount) or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previousCount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "previousCount")

    /**
     * Capacity 73 equals the output length: 21 for the prefix, 51 for the class name and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String =
            buildString(73) {
                append("GeneratedJsonAdapter(").append("ResetIgnoredRecommendedGroupReadingPlansResponseDto")
                append(')') } 

    public override fun fromJson(reader: JsonReader):
            ResetIgnoredRecommendedGroupReadingPlansResponseDto {
        // Stays null if the key is missing, and a repeated key overwrites the earlier value.
        var previousCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> previousCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResetIgnoredRecommendedGroupReadingPlansResponseDto(
                previousCount = previousCount
                )
    }

    public override fun toJson(writer: JsonWriter,
            value_: ResetIgnoredRecommendedGroupReadingPlansResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previousCount")
        nullableIntAdapter.toJson(writer, value_.previousCount)
        writer.endObject()
    }
}
