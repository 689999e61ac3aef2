/*
 * Converts GetPopularHelpResponseDto to and from a JSON object whose only recognised key is
 * "items", which is handed to a Moshi adapter for a non-null List of PopularHelpItemDto. Because
 * items has no default, reading needs no bitmask or reflective constructor. Instead, fromJson
 * fails when the value is missing or null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPopularHelpResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetPopularHelpResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfPopularHelpItemDtoAdapter: JsonAdapter<List<PopularHelpItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PopularHelpItemDto::class.java,
            ),
            emptySet(),
            "items",
        )

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(")
            append("GetPopularHelpResponseDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetPopularHelpResponseDto {
        var items: List<PopularHelpItemDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items =
                        listOfPopularHelpItemDtoAdapter.fromJson(reader) ?: throw
                            // An explicit "items": null ends the read here with a
                            // JsonDataException naming the property.
                            Util.unexpectedNull("items", "items", reader)
                }
                -1 -> {
                    // Unrecognised keys, such as an extra "total", are consumed whole, nested
                    // values included, and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetPopularHelpResponseDto(
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GetPopularHelpResponseDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfPopularHelpItemDtoAdapter.toJson(writer, value.items)

        writer.endObject()
    }
}
