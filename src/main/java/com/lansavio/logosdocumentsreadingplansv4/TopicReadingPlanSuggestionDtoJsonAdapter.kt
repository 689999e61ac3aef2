/*
 * Reads and writes TopicReadingPlanSuggestionDto as a JSON object with three string keys and a
 * sessions array. The array is delegated to a list adapter built from a parameterized List type,
 * so each element goes through the adapter Moshi provides for
 * TopicReadingPlanSuggestionSessionDto. fromJson accepts keys in any order and skips unknown ones.
 * Each of the four keys must be present and non-null, or the read throws. toJson writes the keys
 * in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TopicReadingPlanSuggestionDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<TopicReadingPlanSuggestionDto>() {

    /**
     * The indices selectName returns (0 title, 1 query, 2 resourceId, 3 sessions) are the branches
     * of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "query", "resourceId",
            "sessions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * The List type has to be built with Types.newParameterizedType so that Moshi sees the element
     * type at runtime.
     */
    private val listOfTopicReadingPlanSuggestionSessionDtoAdapter:
            JsonAdapter<List<TopicReadingPlanSuggestionSessionDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TopicReadingPlanSuggestionSessionDto::class.java), emptySet(), "sessions")

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("TopicReadingPlanSuggestionDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TopicReadingPlanSuggestionDto {
        reader.beginObject()
        var title: String? = null
        var query: String? = null
        var resourceId: String? = null
        var sessions: List<TopicReadingPlanSuggestionSessionDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
                        "query", reader)
                2 -> resourceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resourceId", "resourceId", reader)
                // An empty array passes this check; only a JSON null or a null result from the
                // list adapter throws here.
                3 -> sessions = listOfTopicReadingPlanSuggestionSessionDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sessions", "sessions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked in declaration order, so when several are missing, the first
        // one reported is title.
        return TopicReadingPlanSuggestionDto(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            query = query ?: throw Util.missingProperty("query", "query", reader),
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                    reader),
            sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopicReadingPlanSuggestionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("sessions")
        // The list adapter writes each session in order, calling the session adapter once per
        // element.
        listOfTopicReadingPlanSuggestionSessionDtoAdapter.toJson(writer, value_.sessions)
        writer.endObject()
    }
}
