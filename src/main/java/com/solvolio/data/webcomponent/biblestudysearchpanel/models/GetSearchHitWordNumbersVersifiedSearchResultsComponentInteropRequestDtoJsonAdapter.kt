/*
 * Converts the search-hit word-number request between JSON and its data class. The string and list
 * adapters are obtained from Moshi once, at construction. fromJson walks the object, matching keys
 * against options, then builds the DTO. toJson writes both fields back in a fixed order. Both
 * fields are required on read.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto>() {
    /**
     * Indexes 0 and 1 here must match the branches in fromJson; reordering the names would swap
     * which adapter reads which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchId", "resourceGroups")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "searchId")

    private val listOfSearchHitWordNumbersRequestResourceGroupDtoAdapter:
        JsonAdapter<List<SearchHitWordNumbersRequestResourceGroupDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchHitWordNumbersRequestResourceGroupDto::class.java),
            emptySet(), "resourceGroups")

    override fun toString(): String = buildString(93) {
        append("GeneratedJsonAdapter(").append("GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. An explicit
     * JSON null throws via unexpectedNull, while a key that never appears throws via
     * missingProperty after the object closes.
     */
    override fun fromJson(reader: JsonReader):
        GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto {
        var searchId: String? = null
        var resourceGroups: List<SearchHitWordNumbersRequestResourceGroupDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId", "searchId",
                        reader)
                }
                1 -> {
                    resourceGroups = listOfSearchHitWordNumbersRequestResourceGroupDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("resourceGroups", "resourceGroups", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty resourceGroups array is accepted; only an absent or null value is rejected.
        return GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto(
            searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
            resourceGroups = resourceGroups ?: throw Util.missingProperty("resourceGroups", "resourceGroups",
                reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null, so callers with nullable values must wrap
     * this adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter,
        value_: GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("resourceGroups")
        listOfSearchHitWordNumbersRequestResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
        writer.endObject()
    }
}
