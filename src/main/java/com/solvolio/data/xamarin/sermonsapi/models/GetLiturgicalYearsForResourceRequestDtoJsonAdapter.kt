/*
 * Reads and writes GetLiturgicalYearsForResourceRequestDto as a JSON object whose single required
 * key is "resourceId", a string. fromJson skips unknown names. A JSON null for the key throws
 * unexpectedNull at once, and an object without the key throws missingProperty after endObject.
 * toJson refuses a null value and always writes the id.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetLiturgicalYearsForResourceRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLiturgicalYearsForResourceRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

    /**
     * A non-null String adapter; fromJson turns its null result into an error rather than storing
     * it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resourceId")

    override fun toString(): String = buildString(61) {
            append("GeneratedJsonAdapter(").append("GetLiturgicalYearsForResourceRequestDto").
            append(')') }

    override
            fun fromJson(reader: JsonReader): GetLiturgicalYearsForResourceRequestDto {
        var resourceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The elvis throw keeps resourceId non-null whenever it is assigned, so a null
                    // after the loop can only mean the key was absent.
                    resourceId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resourceId", "resourceId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key appears more than once, the last string read wins, because each pass of the
        // loop overwrites the local.
        return GetLiturgicalYearsForResourceRequestDto(
            resourceId = resourceId ?:
                    throw Util.missingProperty("resourceId", "resourceId", reader)
        )
    }

    override
            fun toJson(writer: JsonWriter, value: GetLiturgicalYearsForResourceRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value.resourceId)
        writer.endObject()
    }
}
