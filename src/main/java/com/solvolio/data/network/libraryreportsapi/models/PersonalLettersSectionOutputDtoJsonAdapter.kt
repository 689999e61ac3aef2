/*
 * Reads and writes PersonalLettersSectionOutputDto as a JSON object with the keys items and next,
 * passing each value to a nullable adapter from Moshi. fromJson clears one mask bit for each key
 * it sees. It uses the plain constructor only when both keys appeared, and otherwise falls back to
 * a cached reflective defaults constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see PersonalLettersSectionOutputDto
 */
internal class PersonalLettersSectionOutputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalLettersSectionOutputDto>() {

    /**
     * Index 0 is items and index 1 is next, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items",
        "next")

    private val nullableListOfLinkGroupDtoAdapter: JsonAdapter<List<LinkGroupDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LinkGroupDto::class.java),
                emptySet(), "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<PersonalLettersSectionOutputDto>? = null

    /**
     * 53 is 21 for the prefix plus 31 for the class name plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("PersonalLettersSectionOutputDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PersonalLettersSectionOutputDto {
        var items: List<LinkGroupDto>? = null
        var next: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfLinkGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv().toInt())
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv().toInt())
                }
                -1 -> {
                    // Keys outside the two options are skipped together with their values rather
                    // than raising an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both clear. An empty object {} leaves the mask at -1
        // and goes through the defaults constructor, giving null items and null next.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffc.toInt()) {
            PersonalLettersSectionOutputDto(
                items,
                next
            )
        } else {
            val localConstructor: Constructor<PersonalLettersSectionOutputDto> =
                    this.constructorRef ?:
                    PersonalLettersSectionOutputDto::class.java.getDeclaredConstructor(*arrayOf(
                        List::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
            localConstructor.newInstance(items, next, mask0, null)
        }
    }

    /**
     * Passing null throws, so a caller that needs null support must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PersonalLettersSectionOutputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfLinkGroupDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
