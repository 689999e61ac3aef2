/*
 * Reads and writes ServiceErrorDto as a JSON object with the keys code and message. Both keys go
 * through one nullable String adapter taken from Moshi. fromJson walks the object's names and
 * keeps the last value seen for each known key. It skips any other name along with its value, and
 * any key that never appears stays null. toJson always names both keys and leaves null values to
 * the writer's own null handling.
 */
package com.solvolio.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServiceErrorDto>() {
    /**
     * selectName returns each name's position in this list, so 0 means code and 1 means message;
     * reordering these names would send values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet<Annotation>(),
            "code"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ServiceErrorDto)"

    override fun fromJson(reader: JsonReader): ServiceErrorDto {
        var code: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceErrorDto(
            code,
            message
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceErrorDto?) {
        if (value_ == null) {
            // A null DTO is rejected rather than written, so callers that need nullable output
            // must wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
