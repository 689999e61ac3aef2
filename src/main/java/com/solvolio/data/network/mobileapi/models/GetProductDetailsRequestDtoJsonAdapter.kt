/*
 * Serializes GetProductDetailsRequestDto as a JSON object with one required string member,
 * "mobileStorefront", and parses it back. Parsing loops over the names and routes the matching one
 * through a String adapter from Moshi. It skips the rest with their values, then checks that the
 * member was seen.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetProductDetailsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetProductDetailsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront")

    /**
     * Fetched once when the adapter is built and reused on every read and write.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "mobileStorefront"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"GetProductDetailsRequestDto"})"

    override fun fromJson(reader: JsonReader): GetProductDetailsRequestDto {
        var mobileStorefront: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null throws immediately. For
                // {"mobileStorefront":"a","mobileStorefront":"b"}, the stored value ends as "b".
                0 ->
                    mobileStorefront =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mobileStorefront",
                            "mobileStorefront", reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value after the unknown name, including nested
                    // arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key was absent, mobileStorefront is still null here, so a missing-property
        // exception is thrown instead of building the object.
        return GetProductDetailsRequestDto(
            mobileStorefront =
                mobileStorefront
                    ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetProductDetailsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, value_.mobileStorefront)
        writer.endObject()
    }
}
