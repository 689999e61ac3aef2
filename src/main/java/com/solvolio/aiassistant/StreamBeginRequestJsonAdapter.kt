/*
 * Converts StreamBeginRequest to and from a JSON object with the keys streamId and data,
 * delegating each value to an adapter obtained from Moshi. fromJson walks the keys once, routes
 * each through options to its adapter, skips unknown keys and builds the result after endObject,
 * while toJson always writes streamId before data.
 */
package com.solvolio.aiassistant

import com.solvolio.data.network.assistantapi.models.ConverseStreamRequestDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamBeginRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamBeginRequest>() {
    /**
     * The position of each name here is the index selectName returns, so 0 means streamId and 1
     * means data; reordering this list must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("streamId", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "streamId")

    private val nullableConverseStreamRequestDtoAdapter: JsonAdapter<ConverseStreamRequestDto?> =
        moshi.adapter(ConverseStreamRequestDto::class.java, emptySet(), "data")

    /**
     * Capacity 40 is the exact length of the result: 21 characters of prefix, 18 for the type name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("StreamBeginRequest").append(')') }

    override fun fromJson(reader: JsonReader): StreamBeginRequest {
        var streamId: String? = null
        var data: ConverseStreamRequestDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    streamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "streamId", "streamId", reader
                    )
                }
                1 -> {
                    data = nullableConverseStreamRequestDtoAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing streamId throws here, while a missing data key simply leaves data null.
        return StreamBeginRequest(
            streamId = streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamBeginRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamId")
        stringAdapter.toJson(writer, value_.streamId)
        writer.name("data")
        nullableConverseStreamRequestDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
