/*
 * Converts EncodeLogosUriTextResponseDto to and from a JSON object holding one optional string,
 * encodedText. Reading notes in a mask whether the key appeared; if it did not, the object is
 * built through a cached reflective constructor so the property takes its declared default.
 * Writing always emits the key.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EncodeLogosUriTextResponseDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<EncodeLogosUriTextResponseDto>() {

    /**
     * Filled on the first read without encodedText and reused after that; it is volatile so the
     * cached constructor is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<EncodeLogosUriTextResponseDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("encodedText")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "encodedText")

    override fun toString(): String {
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("EncodeLogosUriTextResponseDto")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EncodeLogosUriTextResponseDto {
        var mask0 = -1
        var encodedText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    encodedText = nullableStringAdapter.fromJson(reader)
                    // Assigning the value outright has the same effect as clearing bit 0 of -1,
                    // because this is the only tracked property.
                    mask0 = 0xffff_fffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True whenever encodedText appeared, even as JSON null, so an explicit null and a missing
        // key both give a null property but through different constructors.
        return if (mask0 == 0xffff_fffe.toInt()) {
            EncodeLogosUriTextResponseDto(
                    encodedText = encodedText
            )
        } else {
            // Absent properties get their defaults through the synthetic default constructor.
            val constructorRef = this.constructorRef
                    ?: EncodeLogosUriTextResponseDto::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // mask0 is still -1 here, so bit 0 is set and the constructor applies the default for
            // encodedText; null fills the marker slot.
            constructorRef.newInstance(encodedText, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EncodeLogosUriTextResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encodedText")
        nullableStringAdapter.toJson(writer, value.encodedText)
        writer.endObject()
    }
}
