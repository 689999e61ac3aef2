/*
 * Converts OpenSpecificReadingPlanRequest to and from a JSON object with a single required string
 * id; other keys are skipped when reading.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class OpenSpecificReadingPlanRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OpenSpecificReadingPlanRequest>() {
    private val mOptions = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): OpenSpecificReadingPlanRequest {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(mOptions)) {
                // A null id throws immediately, and a repeated id key leaves the last value in
                // place.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no id key appeared, the read fails here instead of building a request.
        return OpenSpecificReadingPlanRequest(id ?: throw Util.missingProperty("id", "id", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: OpenSpecificReadingPlanRequest?) {
        // Only a non-null request can be written, and writing produces exactly one name, id.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OpenSpecificReadingPlanRequest)"
}
