/*
 * Reads and writes GetPushNotificationRequestDto as a JSON object with a single required string
 * key, mobileStorefront. fromJson scans the keys once and routes a match through the String
 * adapter. Unknown names are skipped together with their values, so extra fields never fail
 * decoding. An explicit null raises unexpectedNull straight away, while an absent key raises
 * missingProperty after the object closes. toJson refuses a null DTO.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetPushNotificationRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetPushNotificationRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf<Annotation>(), "mobileStorefront")

    /**
     * 51 = 21 for the prefix, 29 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(51) { append("GeneratedJsonAdapter(").append("GetPushNotificationRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): GetPushNotificationRequestDto {
        var mobileStorefront: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobileStorefront = stringAdapter.fromJson(reader)
                    if (mobileStorefront == null) throw Util.unexpectedNull("mobileStorefront", "mobileStorefront", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After a -1 match the name is still unconsumed, so both the name and its
                    // value must be skipped to reach the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPushNotificationRequestDto(
            mobileStorefront = mobileStorefront ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetPushNotificationRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, value.mobileStorefront)
        writer.endObject()
    }
}
