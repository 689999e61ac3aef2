/*
 * Converts GetReadingPlanSessionsRequestDto to and from a JSON object with a required documentId
 * string and optional limit and offset integers, with one Int adapter serving both. fromJson
 * tracks limit and offset in a bitmask. When both appear it calls the constructor directly;
 * otherwise it uses the cached Kotlin default-arguments constructor, so any missing ones take
 * their null defaults. A missing or null documentId throws on either path.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlanSessionsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanSessionsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "limit", "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "documentId")

    /**
     * Requested under the name limit but also used for offset; the boxed type lets a JSON null map
     * to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetReadingPlanSessionsRequestDto").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<GetReadingPlanSessionsRequestDto>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetReadingPlanSessionsRequestDto? {
        var documentId: String? = null
        var limit: Int? = null
        var offset: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // documentId gets no mask bit because it has no default. Its presence is checked
                // by the missingProperty throws on both return paths.
                0 -> documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "documentId", "documentId", reader)
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 2, for limit and offset, gives 0xfffffff9; bit 0 is never cleared.
        // For {"documentId": "d", "limit": 10} the mask is 0xfffffffd, so the still-set bit 2
        // makes offset take its default null.
        return if (mask0 == 0xfffffff9.toInt()) {
            GetReadingPlanSessionsRequestDto(
                documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
                        reader),
                limit = limit,
                offset = offset
            )
        } else {
            val localConstructor: Constructor<GetReadingPlanSessionsRequestDto> =
                constructorRef ?:
                GetReadingPlanSessionsRequestDto::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // documentId is checked before the call, so a missing one throws missingProperty
            // instead of reaching the constructor as null.
            localConstructor.newInstance(
                documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
                limit,
                offset,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanSessionsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }
}
