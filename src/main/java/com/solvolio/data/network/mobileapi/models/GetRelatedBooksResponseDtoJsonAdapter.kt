/*
 * Converts GetRelatedBooksResponseDto to and from a JSON object whose only known key is "items".
 * The list itself is handled by a Moshi adapter for List<RelatedBookDto>, which is obtained once
 * when this adapter is constructed. Reading walks the object's names, keeps the "items" value and
 * skips every other key. Writing emits just that one key.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRelatedBooksResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetRelatedBooksResponseDto>() {
    private val options = JsonReader.Options.of("items")

    private val listOfRelatedBookDtoAdapter =
        moshi.adapter<List<RelatedBookDto>>(
            Types.newParameterizedType(
                List::class.java,
                RelatedBookDto::class.java,
            ),
            emptySet(),
            "items",
        )

    override fun toString(): String = "GeneratedJsonAdapter(GetRelatedBooksResponseDto)"

    override fun fromJson(reader: JsonReader): GetRelatedBooksResponseDto {
        var items: List<RelatedBookDto>? = null

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 of options is "items". An explicit JSON null throws at once, and a
                // repeated key overwrites the earlier list.
                0 -> {
                    items =
                        listOfRelatedBookDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If items is still null here, the key never appeared, so reading throws instead of
        // building a partial object.
        return GetRelatedBooksResponseDto(
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetRelatedBooksResponseDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("items")
        listOfRelatedBookDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
