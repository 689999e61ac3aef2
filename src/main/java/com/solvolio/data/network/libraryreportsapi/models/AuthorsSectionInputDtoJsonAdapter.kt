/*
 * Converts AuthorsSectionInputDto to and from JSON with a nullable Int limit and a nullable String
 * next, each handled by its own Moshi adapter. Parsing builds a mask with one cleared bit per key
 * read and calls the constructor directly only when both keys appeared. Otherwise it passes the
 * mask to a cached reflective constructor, so missing fields get their defaults. Writing always
 * emits limit, then next.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorsSectionInputDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorsSectionInputDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

    /**
     * Boxed Integer type, so a JSON null reads as null rather than failing as a primitive int
     * would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "limit"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "next"
    )

    @Volatile
    private var constructorRef: Constructor<AuthorsSectionInputDto>? = null

    override fun fromJson(reader: JsonReader): AuthorsSectionInputDto {
        var limit: Int? = null
        var next: String? = null
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null and still clears bit 0, so it overrides the
                    // default.
                    limit = nullableIntAdapter.fromJson(reader)
                    // Clear this parameter's bit so its default value is not applied.
                    localMask = localMask and 0x00000001.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    // Clear this parameter's bit so its default value is not applied.
                    localMask = localMask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Reading both keys gives -1 & ~1 & ~2 = -4, which equals ~3; for {"limit":20} the mask is
        // -2 and the else branch runs.
        return if (localMask == 0x00000003.inv()) {
            AuthorsSectionInputDto(
                limit = limit,
                next = next
            )
        } else {
            // Int::class.javaObjectType matches the boxed limit parameter, and Integer.TYPE
            // matches the primitive mask this constructor expects.
            val localConstructor = this.constructorRef ?: AuthorsSectionInputDto::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                limit,
                next,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthorsSectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)

        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("AuthorsSectionInputDto").append(')').toString()
    }
}
