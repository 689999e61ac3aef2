/*
 * Converts AllSearchCardSourceDto, whose only property is a string id, to and from a JSON object,
 * and hands the string itself to Moshi's String adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AllSearchCardSourceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllSearchCardSourceDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * 44 is the exact length of the built text: 21 for the prefix, 22 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AllSearchCardSourceDto").append(')')
    }

    /**
     * Unknown keys are skipped, and if id is repeated the last value wins.
     */
    override fun fromJson(reader: JsonReader): AllSearchCardSourceDto {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null id throws unexpectedNull instead of being stored.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
            }
        }
        reader.endObject()
        // id has no default, so a missing key fails with missingProperty, but only after the whole
        // object has been consumed.
        return AllSearchCardSourceDto(id = id ?: throw Util.missingProperty("id", "id", reader))
    }

    /**
     * Always writes the id key, and throws on a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AllSearchCardSourceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
