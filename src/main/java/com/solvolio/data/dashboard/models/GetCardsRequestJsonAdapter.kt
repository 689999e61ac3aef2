/*
 * Converts GetCardsRequest to and from a JSON object with one required key, "ids", whose value is
 * a list of strings read through a list adapter from Moshi. Since ids has no default, fromJson
 * needs no mask or reflective constructor. It collects the value, skips other keys and calls the
 * constructor once the object is closed.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCardsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCardsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
            "ids")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GetCardsRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCardsRequest {
        // Stays null until "ids" is read, which separates a missing key from a present one.
        var ids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "ids" fails at once, and an empty array is
                    // accepted as an empty list.
                    ids = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ids", "ids", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "ids", such as {}, fails here with missingProperty.
        return GetCardsRequest(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetCardsRequest?) {
        // Writing a null request needs a nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfStringAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
