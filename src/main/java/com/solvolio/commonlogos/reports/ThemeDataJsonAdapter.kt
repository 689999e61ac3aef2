/*
 * Reads and writes ThemeData as a JSON object whose single required key is "themeName". Any other
 * keys are skipped while reading, and only that key is written.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThemeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThemeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("themeName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "themeName")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ThemeData").append(')')
    }

    override fun fromJson(reader: JsonReader): ThemeData {
        reader.beginObject()
        var themeName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for themeName throws right away, while a missing key is only
                // reported after endObject; if the key repeats, the last value wins.
                0 -> themeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("themeName",
                        "themeName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} reaches this point with themeName still null and fails through
        // missingProperty.
        return ThemeData(
            themeName = themeName ?: throw Util.missingProperty("themeName", "themeName",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ThemeData?) {
        // Writing a null ThemeData throws; wrap the adapter in nullSafe() when nulls must be
        // serialized.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("themeName")
        stringAdapter.toJson(writer, value_.themeName)
        writer.endObject()
    }
}
