/*
 * Reads and writes GetCustomLayoutCardsRequest as a JSON object with a single required key, "ids",
 * holding a list of strings that a Moshi list adapter converts. fromJson fills one local, skips
 * unknown keys and calls the constructor directly, because ids has no default value. toJson emits
 * the "ids" key with its list and throws on a null request.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCustomLayoutCardsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCustomLayoutCardsRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
            "ids")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetCustomLayoutCardsRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCustomLayoutCardsRequest {
        // Null here means "ids" has not been seen yet.
        var ids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"ids":null} fails at this point, and {"ids":[]} gives an empty list.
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
        // For {"x":1} the key is absent, so missingProperty throws instead of building a request.
        return GetCustomLayoutCardsRequest(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetCustomLayoutCardsRequest?) {
        // Callers that need to write null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfStringAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
