/*
 * Reads and writes HelpSearchComponentInteropRequestDto as a JSON object whose only field, query,
 * is a required string. fromJson walks the keys, skips unknown ones along with their values, and
 * builds the DTO once the object ends. toJson writes the single field and throws on a null value,
 * so callers that need to write a null must wrap the adapter with nullSafe().
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class HelpSearchComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HelpSearchComponentInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "query")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("HelpSearchComponentInteropRequestDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): HelpSearchComponentInteropRequestDto {
        var query: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for query fails here at once, while an absent query fails only at
                // construction below. Both failures name the property in their message.
                0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
                        "query", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HelpSearchComponentInteropRequestDto(
            query = query ?: throw Util.missingProperty("query", "query", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: HelpSearchComponentInteropRequestDto?):
            Unit {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.endObject()
    }
}
