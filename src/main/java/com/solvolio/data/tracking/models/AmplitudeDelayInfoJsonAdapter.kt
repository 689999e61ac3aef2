/*
 * Reads and writes AmplitudeDelayInfo as a JSON object with two required keys. fromJson walks the
 * object's names and hands each known value to the Long or Double adapter taken from the Moshi
 * instance. It builds the object only after both keys were seen. toJson writes the same two keys
 * in a fixed order.
 */
package com.solvolio.data.tracking.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeDelayInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AmplitudeDelayInfo>() {
    /**
     * The index order matches the branches in fromJson: 0 is sessionId, 1 is delayElapsed, and an
     * unknown name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "delayElapsed")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sessionId")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "delayElapsed")

    override fun toString(): String = "GeneratedJsonAdapter(AmplitudeDelayInfo)"

    override fun fromJson(reader: JsonReader): AmplitudeDelayInfo {
        var sessionId: Long? = null
        var delayElapsed: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once rather than being treated like an absent
                // key.
                0 -> sessionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                1 -> delayElapsed = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delayElapsed", "delayElapsed", reader)
                -1 -> {
                    // Unknown keys are skipped, so extra fields in the JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here, and a repeated key keeps its last value.
        return AmplitudeDelayInfo(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            delayElapsed = delayElapsed ?: throw Util.missingProperty("delayElapsed", "delayElapsed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmplitudeDelayInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        longAdapter.toJson(writer, value_.sessionId)
        writer.name("delayElapsed")
        doubleAdapter.toJson(writer, value_.delayElapsed)
        writer.endObject()
    }
}
