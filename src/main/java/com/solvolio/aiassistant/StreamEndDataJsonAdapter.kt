/*
 * Reads and writes StreamEndData as a JSON object with the keys streamId and error, delegating
 * each value to an adapter obtained from Moshi. fromJson requires a non-null streamId, accepts an
 * error that is null or absent, and ignores extra keys.
 */
package com.solvolio.aiassistant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamEndDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamEndData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streamId", "error")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "streamId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    /**
     * 35 is 21 prefix characters, 13 for the type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("StreamEndData").append(')') }

    override fun fromJson(reader: JsonReader): StreamEndData {
        var streamId: String? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for streamId throws at once, whereas a missing key is only
                    // detected after the loop; if the key repeats, the last value wins.
                    streamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "streamId", "streamId", reader
                    )
                }

                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Example: in {"streamId":"s1","code":5} the key code maps to -1, so its name
                    // and value are both consumed and the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamEndData(
            streamId = streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
            error = error
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamEndData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamId")
        stringAdapter.toJson(writer, value_.streamId)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
