/*
 * Reads and writes SetSermonContentResponseDto, whose only key is placeholder. Unlike the adapters
 * for nullable properties, this one treats a JSON null for placeholder as a failure. A missing
 * key, in contrast, falls back to the constructor default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetSermonContentResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SetSermonContentResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "placeholder"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "placeholder"
    )

    @Volatile
    private var constructorRef: Constructor<SetSermonContentResponseDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter").append('(').append("SetSermonContentResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SetSermonContentResponseDto {
        var placeholder: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws the exception built by Util.unexpectedNull instead
                    // of storing null.
                    placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder", "placeholder", reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // Clearing bit 1 from -1 gives -2, so placeholder was read. An empty object keeps mask0 at
        // -1, and the reflective constructor applies the default.
        if (mask0 == -2) {
            return SetSermonContentResponseDto(
                placeholder as String
            )
        } else {
            val localConstructor = constructorRef
                ?: SetSermonContentResponseDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                placeholder,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SetSermonContentResponseDto?) {
        // Null input throws; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value.placeholder)
        writer.endObject()
    }
}
