/*
 * Maps GetUserPreferencesResponseDto to and from a JSON object whose only required field,
 * "preferences", is an array of SermonSchedulerPreferenceDto. Elements are converted by a list
 * adapter that the Moshi instance supplies at construction, so each element's parsing rules live
 * in that element's own adapter. Reading and writing both handle just this one field.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetUserPreferencesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetUserPreferencesResponseDto>() {
    /**
     * selectName maps "preferences" to 0 and every other name to -1, which the loop skips together
     * with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preferences")
    private val listOfSermonSchedulerPreferenceDtoAdapter: JsonAdapter<List<SermonSchedulerPreferenceDto>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, SermonSchedulerPreferenceDto::class.java),
                    emptySet(), "preferences")

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("GetUserPreferencesResponseDto")
                    .append(')')
        }

    override fun fromJson(reader: JsonReader): GetUserPreferencesResponseDto {
        return reader.run {
            var preferences: List<SermonSchedulerPreferenceDto>? = null
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A null here means the JSON held an explicit null, which is rejected
                        // immediately; a key seen twice keeps the last list.
                        preferences = listOfSermonSchedulerPreferenceDtoAdapter.fromJson(this)
                        if (preferences == null) {
                            throw Util.unexpectedNull("preferences", "preferences", this)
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
            // If "preferences" never appeared, the variable is still null and construction fails
            // with missingProperty, for example on an input of {}.
            GetUserPreferencesResponseDto(
                preferences = if (preferences != null) {
                    preferences
                } else {
                    throw Util.missingProperty("preferences", "preferences", this)
                }
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetUserPreferencesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("preferences")
            listOfSermonSchedulerPreferenceDtoAdapter.toJson(writer, value_.preferences)
            endObject()
        }
    }
}
