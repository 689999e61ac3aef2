/*
 * Reads and writes OnCookbookSuggestionSelectedComponentInteropRequestDto as a JSON object with
 * one string key, queryText. fromJson accepts that key alongside unknown keys but rejects a null
 * or absent value. toJson emits an object that contains only that key.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnCookbookSuggestionSelectedComponentInteropRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OnCookbookSuggestionSelectedComponentInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("queryText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "queryText")

    /**
     * Capacity 76 is 21 prefix characters, 54 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(76) {
        append("GeneratedJsonAdapter(").append("OnCookbookSuggestionSelectedComponentInteropRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OnCookbookSuggestionSelectedComponentInteropRequestDto {
        reader.beginObject()
        var queryText: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty string is a valid queryText. Only JSON null throws here.
                    queryText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("queryText", "queryText",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body with no queryText key, such as {}, throws here, after the whole object has been
        // read.
        queryText ?: throw Util.missingProperty("queryText", "queryText", reader)
        return OnCookbookSuggestionSelectedComponentInteropRequestDto(queryText)
    }

    override fun toJson(writer: JsonWriter,
            value_: OnCookbookSuggestionSelectedComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // For queryText "grace", the output is {"queryText":"grace"}.
        writer.beginObject()
        writer.name("queryText")
        stringAdapter.toJson(writer, value_.queryText)
        writer.endObject()
    }
}
