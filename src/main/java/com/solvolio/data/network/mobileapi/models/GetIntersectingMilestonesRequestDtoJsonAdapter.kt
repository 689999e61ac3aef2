/*
 * Converts GetIntersectingMilestonesRequestDto to and from JSON with Moshi, using one adapter per
 * field type. fromJson reads the five known keys in any order into nullable locals and skips any
 * other keys. It also records in a bit mask whether the optional keys next and limit were read.
 * When both were read it calls the constructor directly; otherwise it calls a cached reflective
 * constructor that takes the mask and lets the class supply defaults for the missing ones. toJson
 * writes all five fields in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetIntersectingMilestonesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetIntersectingMilestonesRequestDto>() {
    /**
     * The index of each name here is what selectName returns and must match the when branches
     * below, so reordering or inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceVersion",
            "indexedOffset", "indexedLength", "next", "limit")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "resourceVersion")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "indexedOffset")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")
    /**
     * javaObjectType gives a boxed Integer adapter so limit can hold null, unlike intAdapter,
     * which serves the required indexedOffset and indexedLength.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<GetIntersectingMilestonesRequestDto>? = null

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("GetIntersectingMilestonesRequestDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetIntersectingMilestonesRequestDto {
        var resourceVersion: String? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        var next: String? = null
        var limit: Int? = null
        // All 32 bits start set, and bit i stands for constructor parameter i, where a set bit
        // asks for that parameter's default. Only bit 3 (next) and bit 4 (limit) are ever cleared,
        // each when its key is read.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceVersion = stringAdapter.fromJson(reader)
                    // A required key given as JSON null fails here at once, while a key that never
                    // appears is caught later by missingProperty. A repeated key simply overwrites
                    // the earlier value.
                    if (resourceVersion == null) throw Util.unexpectedNull("resourceVersion",
                            "resourceVersion", reader)
                }
                1 -> {
                    indexedOffset = intAdapter.fromJson(reader)
                    if (indexedOffset == null) throw Util.unexpectedNull("indexedOffset",
                            "indexedOffset", reader)
                }
                2 -> {
                    indexedLength = intAdapter.fromJson(reader)
                    if (indexedLength == null) throw Util.unexpectedNull("indexedLength",
                            "indexedLength", reader)
                }
                3 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    // Bit 3 is cleared even when the value is JSON null, so an explicit null
                    // overrides any default for next.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is all ones with bits 3 and 4 cleared, meaning both next and limit were seen.
        // Example: input with next but no limit leaves mask at 0xfffffff7, so the else branch runs
        // and limit takes its default.
        if (mask == 0xffffffe7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetIntersectingMilestonesRequestDto(
                    resourceVersion = resourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
                    indexedOffset = indexedOffset ?:
                        throw Util.missingProperty("indexedOffset", "indexedOffset", reader),
                    indexedLength = indexedLength ?:
                        throw Util.missingProperty("indexedLength", "indexedLength", reader),
                    next = next,
                    limit = limit
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetIntersectingMilestonesRequestDto> =
                this.constructorRef ?:
                        GetIntersectingMilestonesRequestDto::class.java.getDeclaredConstructor(String::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                String::class.java, Int::class.javaObjectType,
                                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Arguments follow the looked-up signature: the three required values, next, limit,
            // then the mask and a null marker. For a parameter whose bit is still set, the passed
            // null is ignored and the default is used.
            val resultInstance = localConstructor.newInstance(
                resourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion",
                        reader),
                indexedOffset ?:
                        throw Util.missingProperty("indexedOffset", "indexedOffset", reader),
                indexedLength ?:
                 throw Util.missingProperty("indexedLength", "indexedLength", reader),
                next,
                limit,
                mask,
                null
            )
            return resultInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetIntersectingMilestonesRequestDto?) {
        if (value_ == null) {
            // A top-level null is refused; callers that need null must use the nullSafe wrapper
            // named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in a fixed order regardless of the order they were read in. Nulls in
        // next and limit go to the nullable adapters, and whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("indexedOffset")
        intAdapter.toJson(writer, value_.indexedOffset)
        writer.name("indexedLength")
        intAdapter.toJson(writer, value_.indexedLength)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
