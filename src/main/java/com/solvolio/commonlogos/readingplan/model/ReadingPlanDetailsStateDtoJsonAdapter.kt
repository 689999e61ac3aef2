/*
 * Reads and writes ReadingPlanDetailsStateDto as a JSON object with the keys "title" and
 * "sessions". Each key is matched against a prebuilt options table. Each value is then passed to a
 * Moshi adapter for String or for a list of SessionDetailsDto. The list adapter in turn uses
 * SessionDetailsDto's own adapter for each element.
 */
package com.solvolio.commonlogos.readingplan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReadingPlanDetailsStateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanDetailsStateDto>() {
    /**
     * The order of these names sets the indexes that selectName returns below: "title" is 0 and
     * "sessions" is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "sessions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Builds the List<SessionDetailsDto> type at runtime, so Moshi can find an adapter for the
     * list and its elements.
     */
    private val listOfSessionDetailsDtoAdapter: JsonAdapter<List<SessionDetailsDto>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, SessionDetailsDto::class.java), emptySet(), "sessions")

    override fun toString(): String = "GeneratedJsonAdapter(ReadingPlanDetailsStateDto)"

    /**
     * If a key appears twice, the last value wins. For example,
     * {"title":"A","extra":1,"sessions":[]} gives title "A" and an empty list, because "extra"
     * gets -1 and is skipped.
     */
    override fun fromJson(reader: JsonReader): ReadingPlanDetailsStateDto {
        var title: String? = null
        var sessions: List<SessionDetailsDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null field throws instead of being stored.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> sessions =
                    listOfSessionDetailsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessions", "sessions",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only after the whole object is read does a key that never appeared cause a
        // missing-property error.
        return ReadingPlanDetailsStateDto(title = title ?: throw Util.missingProperty("title", "title", reader),
            sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader))
    }

    /**
     * A null value is rejected here; writing null needs the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ReadingPlanDetailsStateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("sessions")
        listOfSessionDetailsDtoAdapter.toJson(writer, value_.sessions)
        writer.endObject()
    }
}
