/*
 * Converts AiAssistantInitializationDataDto to and from a JSON object whose only key,
 * "initialHostState", is required. fromJson passes the nested value to the HostPlatformStateDto
 * adapter and rejects both an explicit null and a missing key. toJson writes the one key.
 */
package com.solvolio.aiassistant

import com.solvolio.data.webcomponent.aiassistantpanel.models.HostPlatformStateDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiAssistantInitializationDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AiAssistantInitializationDataDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "initialHostState",
        )
    private val hostPlatformStateDtoAdapter: JsonAdapter<HostPlatformStateDto> =
        moshi.adapter(
            HostPlatformStateDto::class.java,
            emptySet(),
            "initialHostState",
        )
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("AiAssistantInitializationDataDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AiAssistantInitializationDataDto {
        // This local is nullable so that a missing key can be detected after the loop, and if the
        // key repeats, the last value wins.
        var initialHostState: HostPlatformStateDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with an unexpected-null error instead of
                    // waiting for the missing-key check.
                    initialHostState = hostPlatformStateDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "initialHostState", "initialHostState", reader
                        )
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point with no value means the key never appeared, which raises a
        // missing-property error.
        return AiAssistantInitializationDataDto(
            initialHostState = initialHostState
                ?: throw Util.missingProperty(
                    "initialHostState", "initialHostState", reader
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AiAssistantInitializationDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("initialHostState")
        hostPlatformStateDtoAdapter.toJson(writer, value_.initialHostState)
        writer.endObject()
    }
}
