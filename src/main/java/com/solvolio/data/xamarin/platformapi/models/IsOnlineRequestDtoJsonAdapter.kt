/*
 * Reads and writes IsOnlineRequestDto as a JSON object with one member, placeholder, which may be
 * omitted but never null. fromJson rejects an explicit JSON null and clears bit 0 of mask0 when a
 * value is read. Otherwise it builds the object through a cached constructor found by reflection,
 * so the class's default applies.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class IsOnlineRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IsOnlineRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")
    /**
     * Non-null adapter; a JSON null it returns is rejected in fromJson rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "placeholder")
    @Volatile
    private var constructorRef: Constructor<IsOnlineRequestDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("IsOnlineRequestDto").append(')') 
    }

    override fun fromJson(reader: JsonReader): IsOnlineRequestDto {
        var placeholder: String? = null
        // Starts at -1, and reading placeholder clears bit 0, giving -2 (0xfffffffe).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    placeholder = stringAdapter.fromJson(reader)
                    // Unlike an absent member, an explicit null cannot fall back to the default.
                    if (placeholder == null) {
                        throw Util.unexpectedNull("placeholder", "placeholder", reader)
                    }
                    // remove 0b1 from mask for this field
                    mask0 = mask0 and 0b1.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was present, so the primary constructor suffices
        if (mask0 == 0xfffffffe.toInt()) {
            // The cast holds because mask0 equals -2 only after a non-null placeholder was read.
            return IsOnlineRequestDto(
                placeholder as String
                )
        }
        val localConstructorRef = this.constructorRef
        return (if (localConstructorRef == null) {
            // Synthetic constructor that fills in defaults for the fields left out of the mask
            val constructorParameterTypes = arrayOf<Class<*>>(
                String::class.java, 
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            // With bit 0 still set, the constructor ignores the null passed for placeholder and
            // uses its default.
            IsOnlineRequestDto::class.java.getDeclaredConstructor(*constructorParameterTypes)
                .also { this.constructorRef = it }
        } else {
            localConstructorRef
        }).newInstance(
            placeholder,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: IsOnlineRequestDto?) {
        // Null values are refused; nullSafe() wraps the adapter to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
