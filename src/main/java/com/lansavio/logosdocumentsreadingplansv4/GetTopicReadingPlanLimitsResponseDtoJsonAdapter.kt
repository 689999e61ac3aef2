/*
 * Converts GetTopicReadingPlanLimitsResponseDto to and from a JSON object whose three integer keys
 * are all required. fromJson gathers values into nullable locals so an absent key is told apart
 * from zero, then builds the object directly. No property has a default, so there is no mask and
 * no reflected constructor. toJson writes the three keys in order through one shared Int adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetTopicReadingPlanLimitsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTopicReadingPlanLimitsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("maxSessionCount",
            "maxQueryLength", "maxRefinementLength")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "maxSessionCount")

    /**
     * Capacity 58 is 21 + 36 + 1 characters.
     */
    override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("GetTopicReadingPlanLimitsResponseDto").append(')')
            }

    override fun fromJson(reader: JsonReader): GetTopicReadingPlanLimitsResponseDto {
        // Null here means the key has not been seen yet; a later duplicate key overwrites an
        // earlier value.
        var maxSessionCount_: Int? = null
        var maxQueryLength_: Int? = null
        var maxRefinementLength_: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required Int fails here through Util.unexpectedNull
                // rather than being stored.
                0 -> maxSessionCount_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxSessionCount", "maxSessionCount", reader)
                1 -> maxQueryLength_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxQueryLength", "maxQueryLength", reader)
                2 -> maxRefinementLength_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxRefinementLength", "maxRefinementLength", reader)
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null and fails through
        // Util.missingProperty. The first missing one in argument order is the one reported.
        return GetTopicReadingPlanLimitsResponseDto(
                maxSessionCount = maxSessionCount_ ?: throw Util.missingProperty("maxSessionCount", "maxSessionCount", reader),
                maxQueryLength = maxQueryLength_ ?: throw Util.missingProperty("maxQueryLength", "maxQueryLength", reader),
                maxRefinementLength = maxRefinementLength_ ?: throw Util.missingProperty("maxRefinementLength", "maxRefinementLength", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetTopicReadingPlanLimitsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxSessionCount")
        intAdapter.toJson(writer, value_.maxSessionCount)

        writer.name("maxQueryLength")
        intAdapter.toJson(writer, value_.maxQueryLength)

        writer.name("maxRefinementLength")
        intAdapter.toJson(writer, value_.maxRefinementLength)

        writer.endObject()
    }
}
