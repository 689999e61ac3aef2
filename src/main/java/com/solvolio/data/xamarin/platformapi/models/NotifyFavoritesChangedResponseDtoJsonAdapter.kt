/*
 * Reads and writes NotifyFavoritesChangedResponseDto as a JSON object whose only known key is the
 * string placeholder. fromJson scans the object and reads that key through a Moshi String adapter,
 * skipping the rest. toJson emits the key on every call, so the output always contains it.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotifyFavoritesChangedResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotifyFavoritesChangedResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "placeholder")

    override fun fromJson(reader: JsonReader): NotifyFavoritesChangedResponseDto {
        var placeholder: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Position 0 in options matches placeholder; a JSON null there throws rather than
                // falling back to the default.
                0 -> placeholder = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("placeholder", "placeholder", reader)
                -1 -> {
                    // Names not in options are dropped along with their values, so added server
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When placeholder never appeared, the empty string is used, so {"other":1} still parses
        // to an instance with an empty placeholder.
        return NotifyFavoritesChangedResponseDto(
            placeholder = placeholder ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotifyFavoritesChangedResponseDto?) {
        // Passing null throws; nullable writes require wrapping with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NotifyFavoritesChangedResponseDto)"
}
