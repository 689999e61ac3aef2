/*
 * Converts Filter to and from a JSON object with the keys field and value, reading and writing
 * both through one shared nullable String adapter. fromJson accepts the keys in any order, keeps
 * the last value when a key repeats and leaves an absent key null. toJson always writes field
 * before value.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FilterJsonAdapter(moshi: Moshi) : JsonAdapter<Filter>() {

    /**
     * Position matters: index 0 must stay field and index 1 must stay value to match the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("field", "value")

    override fun fromJson(reader: JsonReader): Filter {
        reader.beginObject()
        var field: String? = null
        var value: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> field = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Filter(field, value)
    }

    override fun toJson(writer: JsonWriter, value: Filter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        nullableStringAdapter.toJson(writer, value.field)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Filter").append(')')
    }

    /**
     * Declared last but still set during construction, before any call can use it; the trailing
     * name is only used in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "field")
}
