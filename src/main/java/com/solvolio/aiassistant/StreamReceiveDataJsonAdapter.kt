/*
 * Maps StreamReceiveData to and from a JSON object with the keys streamId and data. streamId must
 * be a non-null string, but data goes through Moshi's untyped adapter, so its Kotlin type depends
 * on the JSON received, and on writing, the runtime type of the value picks the adapter.
 */
package com.solvolio.aiassistant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamReceiveDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamReceiveData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streamId", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "streamId")

    /**
     * Reading through Any yields plain structures: an object becomes a Map, an array a List and
     * every number a Double, so {"n":1} arrives as a map holding 1.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "data")

    /**
     * 39 is 21 prefix characters, 17 for the type name and one parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("StreamReceiveData").append(')') }

    override fun fromJson(reader: JsonReader): StreamReceiveData {
        var streamId: String? = null
        var data: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    streamId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "streamId", "streamId", reader
                    )
                }

                1 -> {
                    data = nullableAnyAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamReceiveData(
            streamId = streamId ?: throw Util.missingProperty("streamId", "streamId", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamReceiveData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamId")
        stringAdapter.toJson(writer, value_.streamId)
        writer.name("data")
        // A null payload is written with nullValue, which drops the data name unless the writer
        // serializes nulls.
        nullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
