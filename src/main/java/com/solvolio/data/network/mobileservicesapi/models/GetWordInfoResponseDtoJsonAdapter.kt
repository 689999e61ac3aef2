/*
 * Converts between JSON objects and GetWordInfoResponseDto with Moshi, where the single key
 * "results" holds a list of SurfaceTextDto read and written by a delegate adapter obtained from
 * the Moshi instance. Reading walks every key of the object, skips any other than "results", and
 * requires that key to be present and non-null; writing emits only that key.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetWordInfoResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetWordInfoResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val listOfSurfaceTextDtoAdapter: JsonAdapter<List<SurfaceTextDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SurfaceTextDto::class.java), emptySet(), "results")

    override fun toString(): String = "GeneratedJsonAdapter(${GetWordInfoResponseDto::class.simpleName})"

    override fun fromJson(reader: JsonReader): GetWordInfoResponseDto {
        reader.beginObject()
        var results: List<SurfaceTextDto>? = null
        while (reader.hasNext()) {
            // Index 0 is "results" and -1 is any other name, which is skipped with its value; if
            // "results" repeats, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val parsed = listOfSurfaceTextDtoAdapter.fromJson(reader)
                    // An explicit JSON null for "results" fails here with a JsonDataException
                    // naming the property and the reader's path.
                    if (parsed == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                    results = parsed
                }
            }
        }
        reader.endObject()
        // A missing "results" key fails here, so a returned object always has a non-null list,
        // though it may be empty.
        return GetWordInfoResponseDto(
            results = results ?: throw Util.missingProperty("results", "results", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetWordInfoResponseDto?) {
        // Null values are rejected; callers needing null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfSurfaceTextDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
