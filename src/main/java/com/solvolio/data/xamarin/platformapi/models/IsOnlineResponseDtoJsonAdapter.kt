/*
 * Converts IsOnlineResponseDto to and from a JSON object with a single key, isOnline. fromJson
 * walks the object and reads that key through a Boolean adapter taken from the Moshi instance. It
 * skips every other key, and the field is required. toJson writes the one key back.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsOnlineResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IsOnlineResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isOnline")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOnline")

    override fun fromJson(reader: JsonReader): IsOnlineResponseDto {
        var isOnline: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is the only name in options, which is isOnline; an explicit JSON null
                // for it throws instead of being stored.
                0 -> isOnline = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isOnline", "isOnline", reader)
                -1 -> {
                    // An unrecognised name returns -1, and both the name and its value are
                    // skipped, so extra fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key throws here, because isOnline has no default, unlike the placeholder
        // types.
        return IsOnlineResponseDto(
            isOnline = isOnline ?: throw Util.missingProperty("isOnline", "isOnline", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IsOnlineResponseDto?) {
        // A null value is rejected; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isOnline")
        booleanAdapter.toJson(writer, value_.isOnline)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IsOnlineResponseDto)"
}
