/*
 * Serializes ChangeNoteStylesResponseDto, whose one field "placeholder" is a non-null string.
 * fromJson accepts a missing key and then builds through the reflected defaults constructor, but
 * it rejects an explicit JSON null. toJson writes the field every time.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChangeNoteStylesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangeNoteStylesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    /**
     * The adapter's type is non-null, but fromJson still checks its result because a JSON null can
     * produce one.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "placeholder")

    @Volatile
    private var constructorRef: Constructor<ChangeNoteStylesResponseDto>? = null

    /**
     * 49 counts the 21-character prefix, the 27-character class name and the closing bracket.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ChangeNoteStylesResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangeNoteStylesResponseDto {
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
                    // A JSON null here throws the exception built by Util.unexpectedNull, which
                    // names the property and the reader's path.
                    placeholder = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("placeholder", "placeholder", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Bit 0 is cleared only after a non-null read, so the cast below cannot fail.
        return if (mask0 == 0xfffffffe.toInt()) {
            ChangeNoteStylesResponseDto(
                placeholder = placeholder as String
            )
        } else {
            val localConstructor: Constructor<ChangeNoteStylesResponseDto> = this.constructorRef ?:
                ChangeNoteStylesResponseDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // When "placeholder" is missing, mask0 stays -1, so the constructor applies the
            // property's declared default.
            localConstructor.newInstance(
                placeholder,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChangeNoteStylesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
