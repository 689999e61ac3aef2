/*
 * Reads and writes GetPassageReferenceSuggestionsRequest as a JSON object with the keys text,
 * limit and resource. A string adapter and an integer adapter are fetched once from the supplied
 * Moshi instance and reused on every call. fromJson sends each matched key to one of them by
 * index, and toJson writes the three keys in a fixed order. An absent key leaves its property
 * null, so an empty object yields a request with every field null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetPassageReferenceSuggestionsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPassageReferenceSuggestionsRequest>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "limit", "resource")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "text")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "limit")

    /**
     * Capacity 59 is the exact result length: 21 characters of prefix, 37 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetPassageReferenceSuggestionsRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): GetPassageReferenceSuggestionsRequest {
        var text: String? = null
        var limit: Int? = null
        var resource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> limit = nullableIntAdapter.fromJson(reader)
                2 -> resource = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPassageReferenceSuggestionsRequest(
            text = text,
            limit = limit,
            resource = resource
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetPassageReferenceSuggestionsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("resource")
        nullableStringAdapter.toJson(writer, value_.resource)
        writer.endObject()
    }
}
