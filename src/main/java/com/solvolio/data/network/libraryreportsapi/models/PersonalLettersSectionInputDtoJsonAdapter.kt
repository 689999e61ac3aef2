/*
 * Converts PersonalLettersSectionInputDto to and from a three-key JSON object. fromJson marks each
 * key it reads in a bit mask. It builds the object with the plain constructor when all keys
 * appeared, and otherwise through the Kotlin defaults constructor, which is looked up by
 * reflection and cached in constructorRef. toJson writes the keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see PersonalLettersSectionInputDto
 */
internal class PersonalLettersSectionInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalLettersSectionInputDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("limit",
        "linkLimit",
        "next")

    /**
     * Uses the boxed Integer type so that JSON null is accepted; the same adapter serves both
     * limit and linkLimit.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<PersonalLettersSectionInputDto>? = null

    /**
     * 52 is the 21-character prefix plus the 30-character class name plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PersonalLettersSectionInputDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalLettersSectionInputDto {
        var limit: Int? = null
        var linkLimit: Int? = null
        var next: String? = null
        // Bits 0, 1 and 2 stand for limit, linkLimit and next; each is cleared once its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv().toInt())
                }
                1 -> {
                    linkLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv().toInt())
                }
                2 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv().toInt())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits were cleared. Every property defaults to null, so an
        // absent key and an explicit JSON null give the same object on either path.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffff8.toInt()) {
            PersonalLettersSectionInputDto(
                limit,
                linkLimit,
                next
            )
        } else {
            // Example: {"limit": 5} leaves the mask at 0xfffffffe, so linkLimit and next take
            // their defaults; the trailing null fills the marker parameter.
            val localConstructor: Constructor<PersonalLettersSectionInputDto> =
                    this.constructorRef ?:
                    PersonalLettersSectionInputDto::class.java.getDeclaredConstructor(*arrayOf(
                        Int::class.javaObjectType, Int::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
            localConstructor.newInstance(limit, linkLimit, next, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PersonalLettersSectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("linkLimit")
        nullableIntAdapter.toJson(writer, value_.linkLimit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
