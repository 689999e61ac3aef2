/*
 * Reads and writes GetPassageReferenceSuggestionsResponse as a JSON object whose only recognised
 * key is items. The list adapter is resolved once from Moshi for a parameterized list type, so
 * each element is decoded by whatever adapter Moshi holds for PassageReferenceSuggestion. fromJson
 * skips every other key, and toJson writes only the items key.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetPassageReferenceSuggestionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPassageReferenceSuggestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    private val nullableListOfPassageReferenceSuggestionAdapter:
            JsonAdapter<List<PassageReferenceSuggestion>?> =
        moshi.adapter<List<PassageReferenceSuggestion>?>(
            Types.newParameterizedType(MutableList::class.java, PassageReferenceSuggestion::class.java),
            emptySet(), "items")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("GetPassageReferenceSuggestionsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetPassageReferenceSuggestionsResponse {
        var items: List<PassageReferenceSuggestion>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent key and a JSON null both leave items null rather than an empty list,
                // so callers must handle null.
                0 -> items = nullableListOfPassageReferenceSuggestionAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are discarded together with their values, so extra fields in
                    // the input do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPassageReferenceSuggestionsResponse(
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetPassageReferenceSuggestionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfPassageReferenceSuggestionAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
