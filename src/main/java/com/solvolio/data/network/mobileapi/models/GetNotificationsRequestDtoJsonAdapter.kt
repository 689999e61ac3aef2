/*
 * Reads and writes GetNotificationsRequestDto as a JSON object with the single required string
 * "mobileStorefront". fromJson scans names with a one-entry options table and parses that value
 * through a Moshi String adapter. It skips unknown names together with their values. toJson writes
 * the same name back.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetNotificationsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetNotificationsRequestDto>() {
    /**
     * Index 0 is "mobileStorefront"; selectName gives -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "mobileStorefront"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"GetNotificationsRequestDto"})"

    override fun fromJson(reader: JsonReader): GetNotificationsRequestDto {
        var mobileStorefront: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the storefront throws here. A later duplicate key replaces an
                // earlier value.
                0 ->
                    mobileStorefront =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "mobileStorefront",
                            "mobileStorefront", reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. It must follow the loop so that the reader is left
        // positioned after this object.
        reader.endObject()
        return GetNotificationsRequestDto(
            mobileStorefront =
                mobileStorefront
                    ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront", reader),
        )
    }

    /**
     * For a value whose mobileStorefront is "abc", this writes {"mobileStorefront":"abc"}.
     */
    override fun toJson(writer: JsonWriter, value_: GetNotificationsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, value_.mobileStorefront)
        writer.endObject()
    }
}
