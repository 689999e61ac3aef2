/*
 * Converts SessionScheduleDto to and from a JSON object with the keys startDate, daysToRead and
 * notificationTime. The two string fields share a nullable String adapter, and daysToRead uses an
 * adapter Moshi builds for List<DayOfWeek>. fromJson reads keys in any order and skips unknown
 * ones, while toJson emits all three keys in declaration order.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.lansavio.logosdocumentsreadingplansv4.DayOfWeek

public class SessionScheduleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SessionScheduleDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "daysToRead", "notificationTime")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "startDate")

    /**
     * newParameterizedType supplies the full List<DayOfWeek> type, so Moshi can choose an element
     * adapter for DayOfWeek instead of treating the list as raw.
     */
    private val nullableListOfDayOfWeekAdapter: JsonAdapter<List<DayOfWeek>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DayOfWeek::class.java), emptySet(), "daysToRead")

    /**
     * Capacity 40 is 21 prefix characters, 18 for the class name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("SessionScheduleDto").append(')') }

    public override fun fromJson(reader: JsonReader): SessionScheduleDto {
        var startDate: String? = null
        var daysToRead: List<DayOfWeek>? = null
        var notificationTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> startDate = nullableStringAdapter.fromJson(reader)
                // A missing key leaves daysToRead null, which is distinct from an empty JSON
                // array.
                1 -> daysToRead = nullableListOfDayOfWeekAdapter.fromJson(reader)
                2 -> notificationTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must come after skipName, because selectName does not consume a
                    // name it fails to match.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionScheduleDto(
                startDate = startDate,
                daysToRead = daysToRead,
                notificationTime = notificationTime
                )
    }

    public override fun toJson(writer: JsonWriter, value_: SessionScheduleDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("daysToRead")
        nullableListOfDayOfWeekAdapter.toJson(writer, value_.daysToRead)
        writer.name("notificationTime")
        nullableStringAdapter.toJson(writer, value_.notificationTime)
        writer.endObject()
    }
}
