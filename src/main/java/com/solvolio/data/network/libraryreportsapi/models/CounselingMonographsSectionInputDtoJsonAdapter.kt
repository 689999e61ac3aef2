/*
 * Reads and writes CounselingMonographsSectionInputDto as a JSON object with the keys "limit" and
 * "next", using a nullable Int adapter and a nullable String adapter from the given Moshi.
 * fromJson tracks the keys it has seen in a bitmask. It builds the object directly when both keys
 * were seen, and otherwise through a reflectively located default-arguments constructor that is
 * cached after the first lookup.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CounselingMonographsSectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CounselingMonographsSectionInputDto>() {
    /**
     * selectName maps "limit" to 0, "next" to 1 and any other key to -1, following this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

    /**
     * Uses the boxed Integer type, so the adapter can return null for a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet<Annotation>(),
        "limit",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "next",
    )

    @Volatile
    private var constructorRef: Constructor<CounselingMonographsSectionInputDto>? = null

    override fun fromJson(reader: JsonReader): CounselingMonographsSectionInputDto {
        // All bits start set; reading "limit" clears bit 0 and reading "next" clears bit 1.
        var _flag = -1
        var _limit: Int? = null
        var _next: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // limit
                0 -> {
                    _limit = nullableIntAdapter.fromJson(reader)
                    _flag = _flag and 0xfffffffe.toInt()
                }
                // next
                1 -> {
                    _next = nullableStringAdapter.fromJson(reader)
                    // Presence counts here, not value: "next": null still clears bit 1.
                    _flag = _flag and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"next":"x"} the mask is 0xfffffffd, not 0xfffffffc, so the reflective call below
        // runs. Its set bit 0 makes limit fall back to its default.
        if (_flag == 0xfffffffc.toInt()) {
            // All parameters specified in the Kotlin
            // constructor - just invoke it directly.
            return CounselingMonographsSectionInputDto(
                _limit,
                _next,
            )
        }

        // Reflectively invoke the constructor
        return (
            this.constructorRef ?: CounselingMonographsSectionInputDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // Cached so later partial bodies reuse the constructor without another lookup.
                this.constructorRef = it
            }
        ).newInstance(
            _limit,
            _next,
            _flag,
            /* DefaultConstructorMarker */ null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CounselingMonographsSectionInputDto?,
    ): Unit {
        if (value_ == null) {
            // A null value is rejected; wrapping with nullSafe() lets the adapter write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // "limit" is written before "next" on every call, including when either value is null.
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }

    /**
     * 57 equals 21 prefix characters plus the 35-character class name plus the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(57) {
            append("GeneratedJsonAdapter(").append("CounselingMonographsSectionInputDto").append(')')
        }
}
