/*
 * Converts CreateAgentRequestDto to and from JSON, a single required agentName string. fromJson
 * skips unknown names and throws when agentName is null or absent. With no optional properties it
 * needs no bit mask or reflective constructor.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAgentRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateAgentRequestDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "agentName",
        )

    /**
     * Typed non-null, yet a JSON null still comes back as null, so fromJson rejects it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "agentName",
        )

    /**
     * Capacity 43 is 21 + 21 + 1, the length of the built string.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("CreateAgentRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): CreateAgentRequestDto {
        var agentName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null fails here with unexpectedNull, unlike an absent key, which
                    // missingProperty reports after the loop.
                    agentName =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "agentName",
                                "agentName",
                                reader,
                            )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If agentName appears more than once, the last value read is used.
        return CreateAgentRequestDto(
            agentName =
                agentName ?: throw Util.missingProperty(
                    "agentName",
                    "agentName",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CreateAgentRequestDto?,
    ) {
        // A null value throws; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agentName")
        this.stringAdapter.toJson(writer, value.agentName)
        writer.endObject()
    }
}
