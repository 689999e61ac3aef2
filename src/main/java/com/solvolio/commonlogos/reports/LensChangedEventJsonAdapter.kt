/*
 * Converts LensChangedEvent to and from a JSON object with a single newLens member. fromJson reads
 * newLens if it is present, skips any other member and builds the event. toJson writes that one
 * member back out.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LensChangedEventJsonAdapter(moshi: Moshi) : JsonAdapter<LensChangedEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("newLens")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "newLens")

    override fun toString(): String = "GeneratedJsonAdapter(${"LensChangedEvent"})"

    override fun fromJson(reader: JsonReader): LensChangedEvent {
        var newLens: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing newLens and a null newLens both leave the field null, so no mask or
                // missing-property check is needed.
                0 -> newLens = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LensChangedEvent(
            newLens = newLens
        )
    }

    override fun toJson(writer: JsonWriter, value_: LensChangedEvent?) {
        // Only non-null events are written; wrap the adapter with nullSafe() to handle null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newLens")
        nullableStringAdapter.toJson(writer, value_.newLens)
        writer.endObject()
    }
}
