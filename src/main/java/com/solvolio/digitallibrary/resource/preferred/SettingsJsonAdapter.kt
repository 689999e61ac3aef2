/*
 * Serializes Settings as a JSON object with one fields key that holds a nullable string list.
 * Parsing loops over the object's names, passes the fields array to a list adapter taken from
 * Moshi, and skips names it does not know along with their values. Writing always emits fields,
 * and writes null when the list is null.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class SettingsJsonAdapter(moshi: Moshi) : JsonAdapter<Settings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fields")

    @Suppress("UNCHECKED_CAST")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "fields")

    override fun toString(): String = StringBuilder(30)
            .append("GeneratedJsonAdapter(")
            .append("Settings")
            .append(')')
            .toString()

    public override fun fromJson(reader: JsonReader): Settings {
        // Stays null when fields is absent, so {} yields Settings(fields = null).
        var fields: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate fields key overwrites an earlier one, since each match
                // reassigns this local.
                0 -> fields = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Settings(
            fields = fields,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Settings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fields")
        nullableListOfStringAdapter.toJson(writer, value_.fields)
        writer.endObject()
    }
}
