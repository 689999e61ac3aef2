/*
 * Converts ResourceTypeDto to and from a JSON object whose only recognised key, display, is
 * required. Any other keys are skipped when reading.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceTypeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceTypeDto>() {
    /**
     * Index 0 of this table maps to the display branch in fromJson, and unmatched keys yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "display")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ResourceTypeDto").append(')')
    }

    /**
     * Throws if display is missing or null. A repeated display key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ResourceTypeDto {
        var display: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> display = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("display", "display", reader)
            }
        }
        reader.endObject()
        // The local starts as null and is only assigned by a non-null read, so it is still null
        // here only when the key never appeared.
        return ResourceTypeDto(
            display = display ?: throw Util.missingProperty("display", "display", reader)
        )
    }

    /**
     * A null value is rejected, so callers that need JSON null must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ResourceTypeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display")
        stringAdapter.toJson(writer, value_.display)
        writer.endObject()
    }
}
