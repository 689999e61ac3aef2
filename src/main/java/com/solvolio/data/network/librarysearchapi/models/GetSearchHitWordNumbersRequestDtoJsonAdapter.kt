/*
 * Converts GetSearchHitWordNumbersRequestDto to and from JSON with the single required key
 * "resourceGroups". Because the property has no default and is non-null, fromJson uses no mask or
 * reflection: it fails when the value is null and again, after the object ends, when the key never
 * appeared. toJson delegates the list to a parameterized List adapter that is obtained from Moshi
 * once at construction.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [GetSearchHitWordNumbersRequestDto].
 *
 * @property listOfSearchHitWordNumbersRequestResourceGroupDtoAdapter The [JsonAdapter]
 * for [List<SearchHitWordNumbersRequestResourceGroupDto>].
 * @property options The [JsonReader.Options] describing the JSON structure.
 */
class GetSearchHitWordNumbersRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSearchHitWordNumbersRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups")

    /**
     * Built from a parameterized List type so that Moshi resolves the element adapter for
     * SearchHitWordNumbersRequestResourceGroupDto.
     */
    private val listOfSearchHitWordNumbersRequestResourceGroupDtoAdapter:
        JsonAdapter<List<SearchHitWordNumbersRequestResourceGroupDto>> = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SearchHitWordNumbersRequestResourceGroupDto::class.java
            ),
            emptySet(),
            "resourceGroups"
        )

    /**
     * 55 is 21 characters of prefix, 33 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GetSearchHitWordNumbersRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetSearchHitWordNumbersRequestDto {
        var resourceGroups: List<SearchHitWordNumbersRequestResourceGroupDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for this key is rejected at once with unexpectedNull.
                    // If the key is repeated, the last value wins.
                    resourceGroups = listOfSearchHitWordNumbersRequestResourceGroupDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resourceGroups",
                            "resourceGroups",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // Still null here only when the key was never read, which is reported as missingProperty
        // instead of a null error.
        return GetSearchHitWordNumbersRequestDto(
            resourceGroups = resourceGroups ?: throw Util.missingProperty(
                "resourceGroups",
                "resourceGroups",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetSearchHitWordNumbersRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceGroups")
        listOfSearchHitWordNumbersRequestResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
        writer.endObject()
    }
}
