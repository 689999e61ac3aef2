/*
 * Converts between a JSON object with one required string field, searchId, and
 * StartSearchHostInteropRequestDto, using Moshi. When reading, a repeated searchId key overwrites
 * the earlier value, so the last one wins. Unknown keys are skipped, and a null or missing
 * searchId causes an exception. When writing, the adapter always emits that single field.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartSearchHostInteropRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StartSearchHostInteropRequestDto>() {

    /**
     * selectName returns index 0 when the key is searchId and -1 for any other key, so the when
     * branches below depend on this one-entry list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "searchId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(StartSearchHostInteropRequestDto)"
    }

    override fun fromJson(reader: JsonReader): StartSearchHostInteropRequestDto {
        reader.beginObject()
        var searchId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchId = stringAdapter.fromJson(reader)
                    // A JSON null is rejected here straight away, while an absent key is only
                    // detected after the loop ends.
                    if (searchId == null) {
                        throw Util.unexpectedNull(
                            "searchId",
                            "searchId",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // Both the name and its whole value must be skipped to keep the reader
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        if (searchId == null) {
            throw Util.missingProperty(
                "searchId",
                "searchId",
                reader,
            )
        }
        return StartSearchHostInteropRequestDto(searchId)
    }

    override fun toJson(writer: JsonWriter, value_: StartSearchHostInteropRequestDto?) {
        // A null DTO is refused, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.endObject()
    }

}
