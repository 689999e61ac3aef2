/*
 * Converts the word-info response to and from a JSON object with the key results, which holds a
 * list of SurfaceTextDto. The list is read and written by a Moshi adapter for the parameterized
 * List type, which hands each element to the adapter for SurfaceTextDto. results is required, so a
 * missing key or a null value fails the parse, and the object is built directly.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetWordInfoFromRichTextResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetWordInfoFromRichTextResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * The parameterized type lets Moshi supply a list adapter that reads each element as a
     * SurfaceTextDto.
     */
    private val listOfSurfaceTextDtoAdapter: JsonAdapter<List<SurfaceTextDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            SurfaceTextDto::class.java,
        ),
        emptySet(),
        "results",
    )

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GetWordInfoFromRichTextResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetWordInfoFromRichTextResponseDto {
        // Stays null until the results key is read; an empty JSON array gives an empty list, not
        // null.
        var results: List<SurfaceTextDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    // Extra keys are dropped along with their values.
                    reader.skipValue()
                }
                0 -> {
                    results = listOfSurfaceTextDtoAdapter.fromJson(reader)
                    // A JSON null for results throws here rather than storing a null list.
                    if (results == null) throw
                        Util.unexpectedNull(
                            "results",
                            "results",
                            reader,
                        )
                }
            }
        }
        reader.endObject()

        // An object without a results key fails here once the object has been closed.
        return GetWordInfoFromRichTextResponseDto(
            results = results
                ?: throw Util.missingProperty(
                    "results",
                    "results",
                    reader,
                ),
        )
    }

    /**
     * Writes the list through the same list adapter, so each element is written by the
     * SurfaceTextDto adapter.
     */
    override fun toJson(writer: JsonWriter, value_: GetWordInfoFromRichTextResponseDto?): Unit =
        (value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )).let { value_ ->
            writer.beginObject()
            writer.name("results")
            listOfSurfaceTextDtoAdapter.toJson(writer, value_.results)
            writer.endObject()
        }
}
