/*
 * Reads and writes the JSON for ConvertQueryBatchResponseDto with Moshi; the object has a single
 * key, results. fromJson consumes the object, keeps the value of results and skips any other key.
 * If results appeared, the plain constructor is used; otherwise the cached default-arguments
 * constructor supplies the declared default. toJson always writes the results key.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ConvertQueryBatchResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConvertQueryBatchResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val resultsAdapter: JsonAdapter<List<ConvertQueryResultDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConvertQueryResultDto::class.java),
                emptySet(), "results")

    /**
     * Found by reflection only when results is absent, then reused for later reads.
     */
    @Volatile
    private var constructorRef: Constructor<ConvertQueryBatchResponseDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ConvertQueryBatchResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ConvertQueryBatchResponseDto {
        var results: List<ConvertQueryResultDto>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    results = resultsAdapter.fromJson(reader)
                    // Bit 0 is the only tracked bit; if the key repeats, the later value
                    // overwrites results and clears the same bit.
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"results":[]} leaves 0xfffffffe and takes this branch, while {} leaves the
        // mask at -1, so the else branch passes bit 0 set and results gets its default null.
        if (mask == 0xfffffffe.toInt()) {
            return ConvertQueryBatchResponseDto(results)
        } else {
            val localConstructor: Constructor<ConvertQueryBatchResponseDto> =
                constructorRef ?: ConvertQueryBatchResponseDto::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            return localConstructor.newInstance(results, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvertQueryBatchResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
