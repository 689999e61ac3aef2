/*
 * Reads and writes ReadingReminder as a JSON object with the keys isEnabled, hour and minute.
 * Moshi finds it for the @JsonClass-annotated ReadingReminder by this class name and its single
 * Moshi constructor. Reading keeps one nullable slot per field, so an explicit JSON null and an
 * absent key are reported as different errors.
 */
package com.solvolio.commonlogos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadingReminderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingReminder>() {

    /**
     * The order here fixes the indexes selectName returns: 0 for isEnabled, 1 for hour, 2 for
     * minute.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isEnabled", "hour", "minute")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "isEnabled"
    )
    /**
     * One Int adapter serves both hour and minute.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "hour")

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("ReadingReminder")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ReadingReminder {
        reader.beginObject()
        var booleanOrNull: Boolean? = null
        var intOrNull: Int? = null
        var intOrNull2: Int? = null
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, since each match simply overwrites the slot.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    booleanOrNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled", "isEnabled", reader)
                }
                1 -> {
                    intOrNull = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hour", "hour",
                        reader
                    )
                }
                2 -> {
                    intOrNull2 =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minute", "minute", reader)
                }
                else -> {}
            }
        }
        reader.endObject()
        // Any key left unset throws, e.g. {"isEnabled":true,"hour":8} fails on minute;
        // ReadingReminder.tryLoadOrDefault catches this and returns its default.
        val booleanValue = booleanOrNull ?: throw Util.missingProperty("isEnabled", "isEnabled", reader)
        val intValue = intOrNull ?: throw Util.missingProperty("hour", "hour", reader)
        val intValue2 = intOrNull2 ?: throw Util.missingProperty("minute", "minute", reader)
        return ReadingReminder(booleanValue, intValue, intValue2)
    }

    override fun toJson(writer: JsonWriter, value_: ReadingReminder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the three keys in the same order as options; the fields are non-null, so no null
        // handling is needed per value.
        writer.beginObject()
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value_.isEnabled)
        writer.name("hour")
        intAdapter.toJson(writer, Integer.valueOf(value_.hour))
        writer.name("minute")
        intAdapter.toJson(writer, Integer.valueOf(value_.minute))
        writer.endObject()
    }

}
