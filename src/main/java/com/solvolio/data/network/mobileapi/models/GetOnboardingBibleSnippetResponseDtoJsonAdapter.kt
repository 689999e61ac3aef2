/*
 * Converts GetOnboardingBibleSnippetResponseDto to and from a JSON object whose one required
 * member is the string "snippet". Reading consumes the object name by name, keeps only "snippet"
 * and skips the rest. Writing produces the object with that single name.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetOnboardingBibleSnippetResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetOnboardingBibleSnippetResponseDto>() {
    /**
     * Lets selectName report 0 for "snippet" and -1 for all other names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("snippet")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "snippet"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"GetOnboardingBibleSnippetResponseDto"})"

    override fun fromJson(reader: JsonReader): GetOnboardingBibleSnippetResponseDto {
        var snippet: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws immediately. If the key repeats, the last value wins.
                0 ->
                    snippet =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "snippet",
                            "snippet", reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input {} or {"other":1} reaches this point with snippet still null and throws a
        // missing-property error.
        return GetOnboardingBibleSnippetResponseDto(
            snippet =
                snippet
                    ?: throw Util.missingProperty("snippet", "snippet", reader),
        )
    }

    /**
     * Given a non-null value, this writes {"snippet": ...}. A null argument throws rather than
     * emitting a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: GetOnboardingBibleSnippetResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snippet")
        stringAdapter.toJson(writer, value_.snippet)
        writer.endObject()
    }
}
