/*
 * Reads and writes SuggestTopicReadingPlanResponseDto as a JSON object with the single key
 * suggestion. The nested value is handed to the adapter Moshi returns for
 * TopicReadingPlanSuggestionDto. fromJson ignores unknown keys and throws when suggestion is null
 * or absent, and toJson rejects a null top-level value.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestTopicReadingPlanResponseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<SuggestTopicReadingPlanResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("suggestion")

    private val topicReadingPlanSuggestionDtoAdapter: JsonAdapter<TopicReadingPlanSuggestionDto> =
            moshi.adapter(TopicReadingPlanSuggestionDto::class.java, emptySet(), "suggestion")

    override fun toString(): String {
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("SuggestTopicReadingPlanResponseDto")
                    .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SuggestTopicReadingPlanResponseDto {
        reader.beginObject()
        var suggestion: TopicReadingPlanSuggestionDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once instead of waiting for the missing-key check; if
                // the key repeats, the last value wins.
                0 -> suggestion = topicReadingPlanSuggestionDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("suggestion", "suggestion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check can only run after endObject, once every key has been seen.
        return SuggestTopicReadingPlanResponseDto(
            suggestion = suggestion ?: throw Util.missingProperty("suggestion", "suggestion",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SuggestTopicReadingPlanResponseDto?) {
        // Writing a null DTO needs the nullSafe wrapper, which handles null before this method is
        // called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestion")
        topicReadingPlanSuggestionDtoAdapter.toJson(writer, value_.suggestion)
        writer.endObject()
    }
}
