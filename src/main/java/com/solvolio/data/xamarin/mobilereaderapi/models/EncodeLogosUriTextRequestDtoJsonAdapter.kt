/*
 * Converts EncodeLogosUriTextRequestDto to and from a JSON object with one required string key,
 * text, rejecting input where it is null or missing and skipping any other keys.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EncodeLogosUriTextRequestDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EncodeLogosUriTextRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString(): String {
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("EncodeLogosUriTextRequestDto")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EncodeLogosUriTextRequestDto {
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for text throws at once instead of being stored, because
                // the property is non-null.
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If text never appeared it is still null here and missingProperty throws; with a
        // duplicate text key the last value wins.
        return EncodeLogosUriTextRequestDto(
                text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EncodeLogosUriTextRequestDto?) {
        // A null DTO cannot be written as an object, so callers that need null must use the
        // nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
