/*
 * Reads and writes GetSyncPreferenceRequestDto as a JSON object with a single required member,
 * key. With no defaulted field, fromJson needs no mask or reflective constructor. It loops over
 * the members, skipping unknown ones, then passes key straight to the constructor.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSyncPreferenceRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetSyncPreferenceRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GetSyncPreferenceRequestDto").append(')') 
    }

    override fun fromJson(reader: JsonReader): GetSyncPreferenceRequestDto {
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // A JSON null for key fails here as an unexpected null.
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An object that lacks key fails at this point as a missing property.
        return GetSyncPreferenceRequestDto(
            key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetSyncPreferenceRequestDto?) {
        // A null value is refused; wrapping the adapter in nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
