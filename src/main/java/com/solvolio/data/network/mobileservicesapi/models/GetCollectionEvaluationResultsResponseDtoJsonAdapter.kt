/*
 * Maps GetCollectionEvaluationResultsResponseDto to and from a JSON object with the keys
 * collectionId, resourceIds and resourceTypes. fromJson reads each recognised key through a
 * nullable adapter, clears one mask bit per key seen and skips unknown keys. It builds the DTO
 * directly only when all three keys appeared; otherwise the mask goes to a reflective constructor,
 * cached in constructorRef, that applies defaults for the rest. toJson emits all three keys in the
 * same order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCollectionEvaluationResultsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetCollectionEvaluationResultsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collectionId", "resourceIds",
        "resourceTypes")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "collectionId")
    /**
     * One List<String> adapter serves both resourceIds and resourceTypes, because both have the
     * same type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "resourceIds")

    @Volatile
    private var constructorRef: Constructor<GetCollectionEvaluationResultsResponseDto>? = null

    /**
     * 63 = 21 + 41 + 1 characters.
     */
    override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("GetCollectionEvaluationResultsResponseDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetCollectionEvaluationResultsResponseDto {
        var collectionId: String? = null
        var resourceIds: List<String>? = null
        var resourceTypes: List<String>? = null
        // Bits 0, 1 and 2 stand for collectionId, resourceIds and resourceTypes. Each bit is
        // cleared once its key is read, and a repeated key just overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    collectionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resourceIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resourceTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has the three low bits clear. For example,
        // {"collectionId":"c","resourceTypes":[]} gives -1 & 0xfffffffe & 0xfffffffb = 0xfffffffa,
        // so the reflective path runs and resourceIds takes its default.
        return if (mask0 == 0xfffffff8.toInt()) {
            GetCollectionEvaluationResultsResponseDto(
                collectionId = collectionId,
                resourceIds = resourceIds,
                resourceTypes = resourceTypes
            )
        } else {
            // The parameter types must match the DTO's property order followed by the int mask and
            // the marker class, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<GetCollectionEvaluationResultsResponseDto> = this.constructorRef ?:
                GetCollectionEvaluationResultsResponseDto::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                collectionId,
                resourceIds,
                resourceTypes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetCollectionEvaluationResultsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collectionId")
        nullableStringAdapter.toJson(writer, value_.collectionId)
        writer.name("resourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.name("resourceTypes")
        nullableListOfStringAdapter.toJson(writer, value_.resourceTypes)
        writer.endObject()
    }
}
