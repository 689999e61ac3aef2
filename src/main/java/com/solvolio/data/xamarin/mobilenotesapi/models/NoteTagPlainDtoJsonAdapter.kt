/*
 * Reads and writes NoteTagPlainDto as a JSON object with the single key "text", using a String
 * adapter taken from the Moshi instance once at construction. fromJson checks each name against a
 * prebuilt options table and skips every other key. toJson always emits the "text" name followed
 * by its value.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NoteTagPlainDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NoteTagPlainDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "text")

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("NoteTagPlainDto").append(')') }

    override fun fromJson(reader: JsonReader): NoteTagPlainDto? {
        reader.beginObject()
        var text: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is "text" in options. A repeated key overwrites the earlier value, and a
                // JSON null or an absent key both leave text null.
                0 -> text = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NoteTagPlainDto(
                text = text
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoteTagPlainDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
