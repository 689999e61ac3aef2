/*
 * Reads and writes ChangeSearchEngineKindInteropRequestDto as a JSON object with one required key,
 * searchEngineKind, whose value is converted by the SearchEngineKind adapter taken from Moshi. The
 * property has no default, so the DTO is always built through its primary constructor, without a
 * mask or reflection.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeSearchEngineKindInteropRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangeSearchEngineKindInteropRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("searchEngineKind")

    private val searchEngineKindAdapter: JsonAdapter<SearchEngineKind> =
        moshi.adapter(SearchEngineKind::class.java, emptySet(), "searchEngineKind")

    override fun toString() = buildString(61) {
        append("GeneratedJsonAdapter(").append("ChangeSearchEngineKindInteropRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangeSearchEngineKindInteropRequestDto {
        var searchEngineKind: SearchEngineKind? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here with unexpectedNull; keys other than
                // searchEngineKind are skipped without error.
                0 -> searchEngineKind = searchEngineKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "searchEngineKind",
                        "searchEngineKind",
                        reader
                    )
            }
        }
        reader.endObject()
        // If the key was never seen, the local variable is still null, so missingProperty is
        // thrown instead of a DTO being built.
        return ChangeSearchEngineKindInteropRequestDto(
            searchEngineKind ?: throw Util.missingProperty(
                "searchEngineKind",
                "searchEngineKind",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ChangeSearchEngineKindInteropRequestDto?,
    ) {
        // Writing a null request throws; wrap the adapter with nullSafe() to write JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchEngineKind")
        this.searchEngineKindAdapter.toJson(writer, value_.searchEngineKind)
        writer.endObject()
    }
}
