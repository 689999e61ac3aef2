/*
 * Serializes DisconnectedRequestDto as a JSON object with a single placeholder string. While
 * reading, mask0 tracks whether placeholder arrived. A full read calls the ordinary constructor. A
 * partial read hands the collected values and the mask to Kotlin's default-argument constructor,
 * whose reflective lookup is cached in constructorRef so it happens once per adapter. Writing
 * always emits the placeholder key.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisconnectedRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisconnectedRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "placeholder")

    @Volatile
    private var constructorRef: Constructor<DisconnectedRequestDto>? = null

    /**
     * Capacity 44 is 21 characters of prefix, plus 22 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("DisconnectedRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): DisconnectedRequestDto? {
        var placeholder: String? = null
        // Starts at -1 with all bits set; bit 0 stands for placeholder, and a set bit means use
        // the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Rejects an explicit JSON null with an exception naming the placeholder key;
                    // a duplicate key simply overwrites the earlier value.
                    placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
                            "placeholder", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 is reached only when placeholder was read with a non-null value.
        return if (mask0 == -2) {
            DisconnectedRequestDto(
                placeholder = placeholder!!
            )
        } else {
            // The reflective signature matches the default-argument form: a String, an int mask,
            // and a marker that is always passed null.
            val localConstructor: Constructor<DisconnectedRequestDto> = this.constructorRef ?:
                DisconnectedRequestDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                placeholder,
                mask0,
                null
            )
        }
    }

    /**
     * Writing a null DTO throws; a caller must wrap the adapter in nullSafe to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: DisconnectedRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
