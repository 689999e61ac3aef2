/*
 * Maps AuthorInfoDto to and from a JSON object holding name and reference, both nullable strings
 * read by one shared adapter. Parsing clears one mask bit per key found. If both keys were found,
 * the data class constructor is called directly; otherwise a reflectively found constructor
 * receives the mask, so absent fields take their declared defaults. Serialization writes both keys
 * in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorInfoDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "reference")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    /**
     * Looked up on the first object missing a key and reused afterwards; volatile so the cached
     * value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorInfoDto>? = null

    override fun fromJson(reader: JsonReader): AuthorInfoDto {
        var name: String? = null
        var reference: String? = null
        // Starting from -1 (all bits set), reading name clears bit 0 and reading reference clears
        // bit 1.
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
                    name = nullableStringAdapter.fromJson(reader)
                    // Clear this parameter's bit so its default value is not applied.
                    localMask = localMask and 0x00000001.inv()
                }
                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    // Clear this parameter's bit so its default value is not applied.
                    localMask = localMask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // Example: {"reference":"r"} gives -1 & ~2 = -3, not -4, so the else branch runs and bit 0
        // still set gives name its default.
        return if (localMask == 0x00000003.inv()) {
            AuthorInfoDto(
                name = name,
                reference = reference
            )
        } else {
            val localConstructor = this.constructorRef ?: AuthorInfoDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                name,
                reference,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthorInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("AuthorInfoDto").append(')').toString()
    }
}
