/*
 * Reads and writes ConvertLogosUrlToDataRequestDto as a JSON object with one required "url"
 * string, and hands the string itself to an adapter taken from the Moshi instance. fromJson
 * accepts the key among any others and skips the unknown ones, while toJson writes the single key.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConvertLogosUrlToDataRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConvertLogosUrlToDataRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): ConvertLogosUrlToDataRequestDto {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with unexpectedNull, while an absent key fails
                // only after endObject, through missingProperty; a repeated "url" key keeps the
                // last value.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConvertLogosUrlToDataRequestDto(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConvertLogosUrlToDataRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * The capacity 53 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ConvertLogosUrlToDataRequestDto")
        append(')')
    }
}
