/*
 * Reads and writes ResourceRangeDto as a JSON object with the integer keys "offset" and "length",
 * both required. One Int adapter handles both values. fromJson keeps each value as a nullable
 * local so it can tell an absent key from a present one. It builds the object through the plain
 * constructor, with no default handling.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceRangeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceRangeDto>() {

    private val options: JsonReader.Options =
            JsonReader.Options.of("offset", "length")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ResourceRangeDto").append(')') }

    override fun fromJson(reader: JsonReader): ResourceRangeDto {
        var offset: Int? = null
        var length: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for offset or length throws a JsonDataException here, because
                    // both properties are non-null Ints.
                    offset = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("offset", "offset", reader)
                }
                1 -> {
                    length = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("length", "length", reader)
                }
            }
        }
        reader.endObject()
        // An object that lacks either key, such as {"offset": 3}, fails here after endObject with
        // a missing-property error.
        return ResourceRangeDto(
                offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
                length = length ?: throw Util.missingProperty("length", "length", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResourceRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        // Both ints are always written, so the output always holds both keys.
        intAdapter.toJson(writer, value_.offset)
        writer.name("length")
        intAdapter.toJson(writer, value_.length)
        writer.endObject()
    }
}
