/*
 * Turns SessionDetailsDto into a JSON object and back, using the keys "title", "readings", "date"
 * and "isRead". Strings, nullable strings and the primitive boolean each get their own Moshi
 * adapter. fromJson collects the fields in local variables and builds the object once the closing
 * brace is read. Only date may be null or left out.
 */
package com.solvolio.commonlogos.readingplan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionDetailsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SessionDetailsDto>() {
    /**
     * selectName returns a field's index in this list, so the order must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "readings", "date", "isRead")

    /**
     * One String adapter serves both title and readings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This adapter lets JSON null through, which suits the optional date.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * Asks for the primitive boolean type, so the adapter reads JSON true and false directly.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "isRead")

    override fun toString(): String = "GeneratedJsonAdapter(SessionDetailsDto)"

    override fun fromJson(reader: JsonReader): SessionDetailsDto {
        var title: String? = null
        var readings: String? = null
        var date: String? = null
        var isRead: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> readings = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readings", "readings",
                    reader)
                // A null or missing date stays null. For example, {"title":"Day
                // 1","readings":"R","isRead":false} gives date null.
                2 -> date = nullableStringAdapter.fromJson(reader)
                3 -> isRead =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead", "isRead", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // title, readings and isRead must each have appeared once; any that did not cause a
        // missing-property error.
        return SessionDetailsDto(title = title ?: throw Util.missingProperty("title", "title", reader),
            readings = readings ?: throw Util.missingProperty("readings", "readings", reader), date = date,
            isRead = isRead ?: throw Util.missingProperty("isRead", "isRead", reader))
    }

    /**
     * Always writes all four keys, including "date" when it is null.
     */
    override fun toJson(writer: JsonWriter, value_: SessionDetailsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("readings")
        stringAdapter.toJson(writer, value_.readings)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("isRead")
        booleanAdapter.toJson(writer, value_.isRead)
        writer.endObject()
    }
}
