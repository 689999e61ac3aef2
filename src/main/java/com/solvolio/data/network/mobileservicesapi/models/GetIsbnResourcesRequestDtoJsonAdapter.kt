/*
 * Converts GetIsbnResourcesRequestDto to and from JSON. fromJson tracks only limit in mask0,
 * because it is the only parameter with a default. isbn is checked for presence separately and
 * must not be null. If limit was read, the plain constructor runs; otherwise a reflective
 * default-argument constructor, cached in constructorRef, supplies the default.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetIsbnResourcesRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetIsbnResourcesRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isbn", "limit")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "isbn")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<GetIsbnResourcesRequestDto>? = null

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(")
            append("GetIsbnResourcesRequestDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetIsbnResourcesRequestDto {
        reader.beginObject()
        var isbn: String? = null
        var limit: Int? = null
        // Only bit 1 (limit) matters here; starting at -1 marks limit as defaulted.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for isbn fails at once; a missing isbn fails after the loop in
                    // either branch.
                    isbn =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isbn", "isbn", reader)
                }

                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    // 0xfffffffd is -1 with bit 1 cleared, the same value as -1 and 2.inv().
                    mask0 = 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"isbn":"x"} leaves mask0 at -1, so the else branch passes -1 and limit gets
        // its default of null. {"isbn":"x","limit":5} takes this branch instead.
        return if (mask0 == 0xfffffffd.toInt()) {
            GetIsbnResourcesRequestDto(
                isbn = isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                limit = limit,
            )
        } else {
            val localConstructor: Constructor<GetIsbnResourcesRequestDto> =
                constructorRef
                    ?: GetIsbnResourcesRequestDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The mask is passed as the Int argument and null as the marker argument.
            localConstructor.newInstance(
                isbn ?: throw Util.missingProperty("isbn", "isbn", reader),
                limit,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetIsbnResourcesRequestDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isbn")
        stringAdapter.toJson(writer, value_.isbn)
        // limit is always named, even when null; the null value is handed to nullableIntAdapter.
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
