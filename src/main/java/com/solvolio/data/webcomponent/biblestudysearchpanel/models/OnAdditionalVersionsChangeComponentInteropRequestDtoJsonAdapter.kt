/*
 * Maps OnAdditionalVersionsChangeComponentInteropRequestDto to and from a JSON object with the
 * keys searchKind and resourceIds. The encoding of SearchKind and of each list element is left to
 * the adapters that the Moshi passed in supplies for those types. fromJson loops over the object's
 * keys, rejects null or missing values and ignores unknown keys. toJson writes both keys in
 * declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OnAdditionalVersionsChangeComponentInteropRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OnAdditionalVersionsChangeComponentInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("searchKind", "resourceIds")

    private val searchKindAdapter: JsonAdapter<SearchKind> = moshi.adapter(SearchKind::class.java, emptySet(),
            "searchKind")

    /**
     * Types.newParameterizedType builds List<String> as a runtime type, because a Kotlin class
     * literal cannot carry the String type argument.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "resourceIds")

    /**
     * Capacity 74 equals 21 prefix characters, plus 52 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(").append("OnAdditionalVersionsChangeComponentInteropRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OnAdditionalVersionsChangeComponentInteropRequestDto {
        reader.beginObject()
        var searchKind: SearchKind? = null
        var resourceIds: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchKind = searchKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchKind",
                            "searchKind", reader)
                }
                1 -> {
                    // An empty JSON array is accepted and gives an empty list. Only a null value
                    // throws.
                    resourceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceIds",
                            "resourceIds", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Once past these two checks, both locals are smart-cast to non-null for the constructor
        // call.
        searchKind ?: throw Util.missingProperty("searchKind", "searchKind", reader)
        resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds", reader)
        return OnAdditionalVersionsChangeComponentInteropRequestDto(searchKind, resourceIds)
    }

    override fun toJson(writer: JsonWriter,
            value_: OnAdditionalVersionsChangeComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchKind")
        searchKindAdapter.toJson(writer, value_.searchKind)
        writer.name("resourceIds")
        listOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.endObject()
    }
}
