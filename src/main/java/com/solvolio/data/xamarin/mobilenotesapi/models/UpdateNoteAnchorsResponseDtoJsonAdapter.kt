/*
 * Reads and writes UpdateNoteAnchorsResponseDto as a JSON object carrying one non-null placeholder
 * string, in the same way as the request adapter. fromJson notes in bit 0 of a mask whether
 * placeholder was seen. It then picks either the direct constructor or a lazily cached reflective
 * one that falls back to the empty-string default. toJson always writes the key.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [UpdateNoteAnchorsResponseDto].
 */
class UpdateNoteAnchorsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNoteAnchorsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "placeholder")

    @Volatile
    private var constructorRef: Constructor<UpdateNoteAnchorsResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UpdateNoteAnchorsResponseDto)"

    override fun fromJson(reader: JsonReader): UpdateNoteAnchorsResponseDto {
        var placeholder: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "placeholder",
                        "placeholder",
                        reader,
                    )
                    mask = mask and 0x0000_0001.inv()
                }

                -1 -> {
                    // Any other key is skipped together with its value, so unexpected fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // {"placeholder":"a"} clears bit 0, giving -2 and the direct call. {} leaves the mask at
        // -1 and takes the reflective path.
        return if (mask == 0.inv() shl 1) {
            UpdateNoteAnchorsResponseDto(
                placeholder = requireNotNull(placeholder),
            )
        } else {
            // The lookup needs the exact parameter list: the String, an int mask and the marker
            // type. A mismatch throws NoSuchMethodException on first use.
            val localConstructor = constructorRef
                ?: UpdateNoteAnchorsResponseDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(placeholder, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateNoteAnchorsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("placeholder")
        // The property is non-null, so this always writes a string value and never drops the key.
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
