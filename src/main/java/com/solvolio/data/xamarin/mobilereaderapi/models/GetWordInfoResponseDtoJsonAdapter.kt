/*
 * Reads and writes GetWordInfoResponseDto as a JSON object with a single results key. Element
 * conversion is left to a List<SurfaceTextDto> adapter resolved from Moshi once at construction.
 * This class handles only the outer object: it skips unknown keys and rejects a null or missing
 * results value.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetWordInfoResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetWordInfoResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * The parameterized type lets Moshi choose its collection adapter, which relies on the
     * SurfaceTextDto adapter for each element.
     */
    private val listOfSurfaceTextDtoAdapter: JsonAdapter<List<SurfaceTextDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SurfaceTextDto::class.java),
            emptySet(), "results")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GetWordInfoResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): GetWordInfoResponseDto {
        var results: List<SurfaceTextDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and yields an empty list; only JSON null throws
                    // here.
                    results = listOfSurfaceTextDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "results", "results", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetWordInfoResponseDto(
                results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetWordInfoResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfSurfaceTextDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
