/*
 * Reads and writes UpdateNoteAnchorsRequestDto as a JSON object with a single non-null placeholder
 * string. fromJson tracks in a one-bit mask whether the key appeared. It calls the constructor
 * directly when the key was present; otherwise it calls a cached reflective constructor that
 * applies the class default of an empty string.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [UpdateNoteAnchorsRequestDto].
 */
class UpdateNoteAnchorsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNoteAnchorsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "placeholder")

    @Volatile
    private var constructorRef: Constructor<UpdateNoteAnchorsRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UpdateNoteAnchorsRequestDto)"

    override fun fromJson(reader: JsonReader): UpdateNoteAnchorsRequestDto {
        var placeholder: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for placeholder fails here, with the reader's path, instead of
                    // reaching the constructor. A missing key is handled by the mask instead.
                    placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "placeholder",
                        "placeholder",
                        reader,
                    )
                    mask = mask and 0x0000_0001.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0.inv() shl 1 is -2, the mask after bit 0 is cleared. For input {} the mask stays -1,
        // the default path runs, and placeholder becomes "".
        return if (mask == 0.inv() shl 1) {
            UpdateNoteAnchorsRequestDto(
                placeholder = requireNotNull(placeholder),
            )
        } else {
            val localConstructor = constructorRef
                ?: UpdateNoteAnchorsRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // Passing a null placeholder is allowed here because bit 0 is still set, which tells
            // the constructor to ignore the argument and use the default.
            localConstructor.newInstance(placeholder, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateNoteAnchorsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
