/*
 * Reads and writes GenerateReadingSessionsResponseDto as a JSON object with a single required
 * array key, "sessions". fromJson keeps the last "sessions" value seen and skips unknown keys. It
 * fails if that key is missing or null. toJson writes the one key back. Each element is converted
 * by whatever adapter the Moshi instance supplies for NewReadingSessionDto, reached through the
 * parameterized List type.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GenerateReadingSessionsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GenerateReadingSessionsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sessions")

    private val listOfNewReadingSessionDtoAdapter: JsonAdapter<List<NewReadingSessionDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            NewReadingSessionDto::class.java), emptySet(), "sessions")

    /**
     * Capacity 56 is exactly the 21-character prefix, the 34-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GenerateReadingSessionsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateReadingSessionsResponseDto {
        reader.beginObject()
        var sessions: List<NewReadingSessionDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here, while an empty array is accepted as an empty list.
                0 -> sessions = listOfNewReadingSessionDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sessions", "sessions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GenerateReadingSessionsResponseDto(
            sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateReadingSessionsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessions")
        listOfNewReadingSessionDtoAdapter.toJson(writer, value_.sessions)
        writer.endObject()
    }
}
