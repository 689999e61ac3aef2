/*
 * Converts GetContextKindsRequestDto to and from a JSON object with one optional, nullable key,
 * resourceId. fromJson uses a one-bit mask to record whether the key appeared. If it did, the
 * constructor is called directly. If not, the reflective default-arguments constructor, cached in
 * a volatile field, applies the declared default. toJson always writes the key.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetContextKindsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetContextKindsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resourceId")

    @Volatile
    private var constructorRef: Constructor<GetContextKindsRequestDto>? = null

    /**
     * 47 is the exact length: a 21-character prefix, a 25-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetContextKindsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetContextKindsRequestDto {
        var resourceId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    // -1 and 0xfffffffe gives -2, clearing bit 0; the key counts as present even
                    // when its value is JSON null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return GetContextKindsRequestDto(
                resourceId = resourceId,
            )
        } else {
            // Reached only when resourceId was missing; the bit 0 that is still set tells the
            // synthetic constructor to use the default.
            val localConstructor: Constructor<GetContextKindsRequestDto> =
                this.constructorRef ?: GetContextKindsRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                resourceId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetContextKindsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        // Whether a null resourceId shows up in the output depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
}
