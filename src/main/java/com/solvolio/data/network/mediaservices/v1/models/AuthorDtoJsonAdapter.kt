/*
 * Converts AuthorDto to and from JSON objects with Moshi. fromJson reads keys in any order and
 * records in a bit mask which fields were seen. It then builds the object directly, or, when a
 * field was absent, through the Kotlin defaults constructor, which is found by reflection once and
 * cached in constructorRef. toJson writes the single name field.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthorDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AuthorDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthorDto {
        var name: String? = null
        reader.beginObject()
        // Every bit starts set, and reading a field clears its bit, so a bit still set marks a
        // missing field whose Kotlin default must apply.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is used, so 0xfffffffe means name was present, even as null. {"name":null}
        // takes this branch, while {} leaves the mask at -1 and goes to the else branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            AuthorDto(
                name = name,
            )
        } else {
            val localConstructor: Constructor<AuthorDto> = this.constructorRef ?:
                AuthorDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<AuthorDto>? = null
}
