/*
 * Converts GetNotificationsRequestDto to and from a JSON object with one required string key,
 * mobileStorefront. fromJson walks the object's keys and matches each against the prebuilt
 * options. A matching value is read through a String adapter that Moshi supplies, and every other
 * key is skipped. toJson writes the same single key back. A JSON null and a missing key both end
 * in an exception, so every decoded object carries a non-null storefront.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetNotificationsRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetNotificationsRequestDto>() {

    /**
     * Index 0 is what selectName returns for mobileStorefront, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobileStorefront")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf<Annotation>(), "mobileStorefront")

    /**
     * Capacity 48 is the exact result length: 21 prefix characters, 26 for the type name and 1
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("GetNotificationsRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): GetNotificationsRequestDto {
        var mobileStorefront: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobileStorefront = stringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value, so the last one wins, while an
                    // explicit null fails here at once instead of at the missing-key check.
                    if (mobileStorefront == null) throw Util.unexpectedNull("mobileStorefront", "mobileStorefront", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetNotificationsRequestDto(
            mobileStorefront = mobileStorefront ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetNotificationsRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, value.mobileStorefront)
        writer.endObject()
    }
}
