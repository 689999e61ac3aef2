/*
 * Converts GetReadingPlanGroupStatusRequestDto to and from a JSON object with the keys documentId,
 * today, limit and offset. fromJson accepts the keys in any order through the shared options table
 * and records in a bit mask which of limit and offset appeared. It then builds the DTO with the
 * plain constructor or with a cached reflective constructor that takes that mask. toJson writes
 * all four keys in a fixed order, with one shared adapter for the strings and another for the
 * integers.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlanGroupStatusRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanGroupStatusRequestDto>() {

    /**
     * Indexes 0 to 3 here match the when branches in fromJson, so reordering these names without
     * also changing the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId",
            "today",
            "limit",
            "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "documentId")

    /**
     * Uses the boxed Int type so that a JSON null for limit or offset arrives as a Kotlin null
     * instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "limit")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetReadingPlanGroupStatusRequestDto {
        reader.beginObject()
        var documentId: String? = null
        var today: String? = null
        var limit: Int? = null
        var offset: Int? = null
        // Starts with every bit set, and a cleared bit marks a parameter that was read from JSON.
        // Bit 2 is limit and bit 3 is offset, which are their constructor parameter positions.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    documentId = stringAdapter.fromJson(reader)
                    // A key that is present with a null value fails here, while a key that is
                    // absent fails later in missingProperty.
                    if (documentId == null) {
                        throw Util.unexpectedNull("documentId", "documentId", reader)
                    }
                }
                1 -> {
                    today = stringAdapter.fromJson(reader)
                    if (today == null) {
                        throw Util.unexpectedNull("today", "today", reader)
                    }
                }
                2 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    // Clears bit 2 even when the value read is null, so an explicit null replaces
                    // the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both limit and offset were present.
        // For example, input that has limit but no offset leaves 0xfffffffb, so the reflective
        // branch runs and the still-set bit 3 selects offset's default.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetReadingPlanGroupStatusRequestDto(
                documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
                        reader),
                today = today ?: throw Util.missingProperty("today", "today", reader),
                limit = limit,
                offset = offset
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<GetReadingPlanGroupStatusRequestDto> = this.constructorRef
                    ?: GetReadingPlanGroupStatusRequestDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caches the constructor found by the lookup. The field is volatile so
                        // other threads see it, and a race between threads only repeats the
                        // lookup.
                        this.constructorRef = it
                    }
            // The mask fills the primitive Int slot and null fills the marker slot, while the
            // required strings are still checked for absence before the call.
            return localConstructor.newInstance(
                documentId ?: throw Util.missingProperty("documentId", "documentId",
                        reader),
                today ?: throw Util.missingProperty("today", "today", reader),
                limit,
                offset,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanGroupStatusRequestDto?) {
        // A null DTO is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this order whatever their order was in the input that was read.
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("today")
        stringAdapter.toJson(writer, value_.today)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }

    /**
     * A capacity of 57 is exactly the length of the text that is built.
     */
    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("GetReadingPlanGroupStatusRequestDto").append(')')
            }

    /**
     * Filled lazily, and only when fromJson takes the reflective path.
     */
    @Volatile
    private var constructorRef: Constructor<GetReadingPlanGroupStatusRequestDto>? = null
}
