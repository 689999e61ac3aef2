/*
 * Converts SetSyncPreferenceRequestDto to and from a JSON object with two required string fields,
 * key and value, through Moshi. fromJson gathers each field into a nullable local, skips unknown
 * names, and checks that both were found only after endObject. toJson writes key and then value.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetSyncPreferenceRequestDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<SetSyncPreferenceRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key",
            "value")

    /**
     * One String adapter serves both key and value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    /**
     * Capacity 49 is the exact length of the built string: 21 for the prefix, 27 for the type
     * name, 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SetSyncPreferenceRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): SetSyncPreferenceRequestDto {
        var key: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // key 
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                }
                1 -> {
                    // value 
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field has a default, so input such as {"key":"a"} throws missingProperty for
        // value rather than building a partial object; a repeated name keeps the last value read.
        return SetSyncPreferenceRequestDto(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SetSyncPreferenceRequestDto?) {
        // Null input throws because this adapter accepts only non-null objects; wrapping it with
        // nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
