/*
 * Converts LectionaryGetCardsRequest to and from a JSON object that holds one required resourceIds
 * array of strings, ignoring any other keys when reading.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class LectionaryGetCardsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LectionaryGetCardsRequest>() {
    private val mOptions = JsonReader.Options.of("resourceIds")
    /**
     * Built from a parameterized List<String> type, so Moshi returns an adapter that reads and
     * writes the array elements as strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "resourceIds"
    )

    override fun fromJson(reader: JsonReader): LectionaryGetCardsRequest {
        var resourceIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(mOptions)) {
                // An explicit null for resourceIds throws right away; if the key repeats, the last
                // array read is kept.
                0 -> resourceIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceIds", "resourceIds", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end of the object without resourceIds throws, so an empty object is
        // rejected, while an empty array is accepted.
        return LectionaryGetCardsRequest(resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LectionaryGetCardsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceIds")
        listOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LectionaryGetCardsRequest)"
}
