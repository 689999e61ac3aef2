/*
 * Converts GetAdditionalVersionPreviewsResponseDto to and from a JSON object whose only key,
 * resourceGroups, is required and must not be null. fromJson skips unknown keys. It then calls the
 * constructor directly, because no parameter needs a default. The list is read and written by an
 * adapter that Moshi provides for the parameterized List type.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAdditionalVersionPreviewsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAdditionalVersionPreviewsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups")

    private val listOfAdditionalVersionPreviewsResponseResourceGroupDtoAdapter:
        JsonAdapter<List<AdditionalVersionPreviewsResponseResourceGroupDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AdditionalVersionPreviewsResponseResourceGroupDto::class.java,
            ),
            emptySet(),
            "resourceGroups",
        )

    /**
     * Capacity 61 matches the built string: 21 prefix characters, a 39-character class name and
     * the closing parenthesis.
     */
    override fun toString(): String =
        buildString(61) {
            append("GeneratedJsonAdapter(").append("GetAdditionalVersionPreviewsResponseDto").append(')')
        }

    override fun fromJson(reader: JsonReader): GetAdditionalVersionPreviewsResponseDto {
        var resourceGroups: List<AdditionalVersionPreviewsResponseResourceGroupDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for resourceGroups and -1 for any other key, whose name and
            // value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails here through unexpectedNull, and a missing key fails below
                    // through missingProperty; if the key repeats, the last value is kept.
                    resourceGroups =
                        listOfAdditionalVersionPreviewsResponseResourceGroupDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resourceGroups", "resourceGroups", reader)
                }
            }
        }
        reader.endObject()
        return GetAdditionalVersionPreviewsResponseDto(
            resourceGroups = resourceGroups
                ?: throw Util.missingProperty("resourceGroups", "resourceGroups", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetAdditionalVersionPreviewsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceGroups")
        listOfAdditionalVersionPreviewsResponseResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
        writer.endObject()
    }
}
