/*
 * Converts GetUserPreferencesRequestDto to and from a JSON object with a single required "keys"
 * array of strings. fromJson reads the object name by name and hands the array to a list adapter
 * that the Moshi instance supplies at construction. The DTO is built only after the whole object
 * has been consumed. toJson writes the same single field back through that adapter.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetUserPreferencesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUserPreferencesRequestDto>() {
    /**
     * Index 0 of these options is "keys"; selectName returns -1 for any other name, and the loop
     * then skips that name and its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("keys")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
                emptySet(), "keys")

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("GetUserPreferencesRequestDto")
                    .append(')')
        }

    override fun fromJson(reader: JsonReader): GetUserPreferencesRequestDto {
        return reader.run {
            var keys: List<String>? = null
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // An explicit JSON null fails here at once, while an absent key is caught
                        // only after endObject; a repeated key overwrites the earlier list.
                        keys = listOfStringAdapter.fromJson(this)
                        if (keys == null) {
                            throw Util.unexpectedNull("keys", "keys", this)
                        }
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // An empty object {} reaches this point with keys still null, so construction fails
            // with missingProperty.
            GetUserPreferencesRequestDto(
                keys = if (keys != null) {
                    keys
                } else {
                    throw Util.missingProperty("keys", "keys", this)
                }
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetUserPreferencesRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("keys")
            listOfStringAdapter.toJson(writer, value_.keys)
            endObject()
        }
    }
}
