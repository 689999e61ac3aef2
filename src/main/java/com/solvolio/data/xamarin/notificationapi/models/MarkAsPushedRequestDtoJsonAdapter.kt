/*
 * Reads and writes MarkAsPushedRequestDto as a JSON object with one required string key, id.
 * fromJson matches keys against the single-entry options and keeps the last id seen. It skips
 * unknown keys with their values and throws on a null or missing id. toJson rejects a null DTO and
 * writes only id.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MarkAsPushedRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MarkAsPushedRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "id")

    /**
     * 44 = 21 prefix characters + 22 for the type name + 1 closing parenthesis.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
                .append("MarkAsPushedRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): MarkAsPushedRequestDto {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This throw runs only after endObject, so a missing id is reported once the whole object
        // has been read.
        return MarkAsPushedRequestDto(id = id ?: throw Util.missingProperty("id", "id", reader))
    }

    override fun toJson(writer: JsonWriter, value: MarkAsPushedRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
