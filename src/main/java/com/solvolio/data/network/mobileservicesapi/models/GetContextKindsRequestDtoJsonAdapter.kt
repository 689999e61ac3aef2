/*
 * Serialises GetContextKindsRequestDto as a JSON object with the keys kind and resourceId, using a
 * SearchKind adapter and a String adapter taken from the Moshi instance. While reading, mask0
 * records which of the two keys arrived, and unknown keys are skipped. The DTO is built directly
 * when both keys arrived, or through a reflective constructor, looked up once and cached, when one
 * or both are missing. Writing rejects a null DTO and emits both keys.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetContextKindsRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetContextKindsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "resourceId")
    /**
     * How a SearchKind is read and written, including values it does not recognise, is decided by
     * whatever adapter Moshi returns for that type.
     */
    private val nullableSearchKindAdapter: JsonAdapter<SearchKind?> =
        moshi.adapter(SearchKind::class.java, emptySet(), "kind")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "resourceId")

    @Volatile
    private var constructorRef: Constructor<GetContextKindsRequestDto>? = null

    /**
     * 47 = 21 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("GetContextKindsRequestDto"); append(')')
        }

    override fun fromJson(reader: JsonReader): GetContextKindsRequestDto {
        var kind: SearchKind? = null
        var resourceId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    kind = nullableSearchKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"resourceId":"r"} clears only bit 1, giving 0xfffffffe instead of
        // 0xfffffffc, so the else branch runs and kind is defaulted.
        return if (mask0 == 0xfffffffc.toInt()) {
            GetContextKindsRequestDto(
                kind = kind,
                resourceId = resourceId
            )
        } else {
            val localConstructor: Constructor<GetContextKindsRequestDto> = this.constructorRef ?:
                GetContextKindsRequestDto::class.java.getDeclaredConstructor(SearchKind::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The argument order mirrors the looked-up signature: kind, resourceId, the mask, then
            // null for the marker.
            localConstructor.newInstance(
                kind,
                resourceId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetContextKindsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableSearchKindAdapter.toJson(writer, value_.kind)
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
}
