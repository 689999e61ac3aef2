/*
 * Converts GetAppMessagesRequestDto to and from a JSON object with one required key,
 * "mobileStorefront", whose value goes through the String adapter that Moshi supplies. fromJson
 * matches each key against a prebuilt options table. When that key holds null or never appears,
 * fromJson throws instead of returning an instance. toJson writes the key back through the same
 * adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAppMessagesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAppMessagesRequestDto>() {
    /**
     * Key table for selectName: the one known name gets index 0, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "mobileStorefront")

    /**
     * Capacity 46 is the exact result length: 21 for the prefix, 24 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("GetAppMessagesRequestDto").append(')')
         }

    override fun fromJson(reader: JsonReader): GetAppMessagesRequestDto {
        var mobileStorefront: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here; if the key appears twice, the last value
                // wins.
                0 -> mobileStorefront = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("mobileStorefront", "mobileStorefront", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here means the key never appeared, so missingProperty throws.
        return GetAppMessagesRequestDto(
            mobileStorefront = mobileStorefront ?: throw Util.missingProperty("mobileStorefront",
                "mobileStorefront", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAppMessagesRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, value_.mobileStorefront)
        writer.endObject()
    }
}
