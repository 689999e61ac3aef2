/*
 * Converts GetContextKindsResponseDto to and from a JSON object with one optional, nullable key,
 * contextKinds, whose list is handled by a Moshi adapter for List of ContextKind. fromJson records
 * in bit 0 of a mask whether the key was present. If present, the plain constructor is used. If
 * missing, the default-arguments constructor is used; it is found by reflection once and kept in a
 * volatile field. A null list is accepted on both paths.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetContextKindsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetContextKindsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contextKinds")

    private val nullableListOfContextKindAdapter: JsonAdapter<List<ContextKind>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ContextKind::class.java,
            ),
            emptySet(),
            "contextKinds",
        )

    @Volatile
    private var constructorRef: Constructor<GetContextKindsResponseDto>? = null

    /**
     * 48 characters: 21 for the prefix, 26 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GetContextKindsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetContextKindsResponseDto {
        var contextKinds: List<ContextKind>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null rather than rejected, and it still clears bit
                    // 0.
                    contextKinds = nullableListOfContextKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // -2 means a contextKinds key cleared bit 0; any other value means the key never appeared.
        if (mask0 == -2) {
            return GetContextKindsResponseDto(
                contextKinds = contextKinds,
            )
        } else {
            val localConstructor: Constructor<GetContextKindsResponseDto> =
                this.constructorRef ?: GetContextKindsResponseDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which only keeps this constructor's
            // signature separate from the public one.
            return localConstructor.newInstance(
                contextKinds,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetContextKindsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contextKinds")
        nullableListOfContextKindAdapter.toJson(writer, value_.contextKinds)
        writer.endObject()
    }
}
