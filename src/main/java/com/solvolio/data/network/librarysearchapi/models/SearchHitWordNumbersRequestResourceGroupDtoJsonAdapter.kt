/*
 * Converts SearchHitWordNumbersRequestResourceGroupDto to and from JSON with Moshi, handling three
 * keys: resourceId, resourceVersion and results. Reading loops over the object's keys and fills
 * nullable locals through a shared string adapter and a list adapter for the result elements. It
 * skips unknown keys and builds the object only once all three are present. Writing emits the
 * three keys in that fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchHitWordNumbersRequestResourceGroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchHitWordNumbersRequestResourceGroupDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
            "resourceVersion", "results")

    /**
     * Shared by resourceId and resourceVersion, since both are plain strings without qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    private val listOfSearchHitWordNumbersRequestSearchResultDtoAdapter:
            JsonAdapter<List<SearchHitWordNumbersRequestSearchResultDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SearchHitWordNumbersRequestSearchResultDto::class.java), emptySet(), "results")

    /**
     * The capacity 65 equals the length of the resulting text: 21 for the prefix, 43 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
            append("GeneratedJsonAdapter(").append("SearchHitWordNumbersRequestResourceGroupDto")
            append(')') } 

    override fun fromJson(reader: JsonReader): SearchHitWordNumbersRequestResourceGroupDto? {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var results: List<SearchHitWordNumbersRequestSearchResultDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the options order: resourceId 0, resourceVersion 1, results 2,
            // and anything else -1.
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
                        "resourceId", reader)
                }
                1 -> {
                    resourceVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
                }
                2 -> {
                    results = listOfSearchHitWordNumbersRequestSearchResultDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value, including nested arrays or objects, leaves the
                    // reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked in declaration order, so an object missing both resourceVersion and
        // results reports resourceVersion first.
        return SearchHitWordNumbersRequestResourceGroupDto(
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                    reader),
            resourceVersion = resourceVersion ?: throw
                Util.missingProperty("resourceVersion", "resourceVersion", reader),
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchHitWordNumbersRequestResourceGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("results")
        // The list adapter writes each result element with the adapter Moshi resolved for
        // SearchHitWordNumbersRequestSearchResultDto.
        listOfSearchHitWordNumbersRequestSearchResultDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
