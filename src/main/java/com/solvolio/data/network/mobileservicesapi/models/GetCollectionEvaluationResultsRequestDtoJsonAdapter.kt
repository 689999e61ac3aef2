/*
 * Reads and writes GetCollectionEvaluationResultsRequestDto as a JSON object with the single key
 * resourceTypesFilter, whose value goes through a nullable List<String> adapter. fromJson tracks
 * in mask0 whether the key appeared and picks either the direct constructor or a cached reflective
 * one that fills in defaults. toJson writes the key unconditionally.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCollectionEvaluationResultsRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetCollectionEvaluationResultsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceTypesFilter")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "resourceTypesFilter")

    @Volatile
    private var constructorRef: Constructor<GetCollectionEvaluationResultsRequestDto>? = null

    /**
     * 62 = 21 + 40 class-name characters + 1.
     */
    override fun toString(): String = buildString(62) {
            append("GeneratedJsonAdapter(").append("GetCollectionEvaluationResultsRequestDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetCollectionEvaluationResultsRequestDto {
        var resourceTypesFilter: List<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceTypesFilter = nullableListOfStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks the key as present; an explicit JSON null still counts
                    // as present and stores null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With one property, 0xfffffffe is the only all-present value. Input such as {} or
        // {"other":1} keeps mask0 at -1 and takes the reflective path, where the set bit 0 makes
        // resourceTypesFilter default to null.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetCollectionEvaluationResultsRequestDto(
                resourceTypesFilter = resourceTypesFilter
            )
        } else {
            // Looked up once with parameter types List, int mask and the marker class, then kept
            // in constructorRef for later calls.
            val localConstructor: Constructor<GetCollectionEvaluationResultsRequestDto> = this.constructorRef ?:
                GetCollectionEvaluationResultsRequestDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                resourceTypesFilter,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetCollectionEvaluationResultsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceTypesFilter")
        nullableListOfStringAdapter.toJson(writer, value_.resourceTypesFilter)
        writer.endObject()
    }
}
