/*
 * Reads and writes GetAppBannersRequestDto as a JSON object with one string key. fromJson skips
 * unknown keys and insists on mobileStorefront being present and non-null. Because the field has
 * no default, the constructor is always called directly, with no mask or reflection.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAppBannersRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAppBannersRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mobileStorefront")

    /**
     * Capacity 45 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetAppBannersRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAppBannersRequestDto {
        var mobileStorefront: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here with unexpectedNull, and a missing key fails below with
                // missingProperty, since there is no default to fall back on.
                0 -> mobileStorefront = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileStorefront",
                    "mobileStorefront", reader)
            }
        }
        reader.endObject()
        return GetAppBannersRequestDto(
            mobileStorefront = mobileStorefront ?: throw Util.missingProperty("mobileStorefront",
                    "mobileStorefront", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetAppBannersRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, value.mobileStorefront)
        writer.endObject()
    }
}
