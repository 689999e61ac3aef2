/*
 * Reads and writes SetSyncPreferenceResponseDto as a JSON object holding one placeholder string.
 * fromJson clears a mask bit when placeholder is seen and ignores any other names. If the field
 * never appears, the object comes from Kotlin's default-argument constructor, which is found by
 * reflection once and kept in constructorRef, so placeholder becomes empty.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetSyncPreferenceResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SetSyncPreferenceResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "placeholder")

    @Volatile
    private var constructorRef: Constructor<SetSyncPreferenceResponseDto>? = null

    /**
     * Capacity 50 matches the result exactly: 21 for the prefix, 28 for the type name, 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SetSyncPreferenceResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): SetSyncPreferenceResponseDto {
        var placeholder0: String? = null
        // Each set bit marks a parameter still needing its default; only bit 0, for placeholder,
        // is used.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // placeholder 
                    placeholder0 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("placeholder", "placeholder", reader)
                    // After this the mask is 0xfffffffe (-2), the value the check below expects
                    // when placeholder was present.
                    `mask0` = `mask0` and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its value keeps the reader in step for objects
                    // with extra fields.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} the mask stays -1, so the reflective constructor receives null, mask -1 and a
        // null marker, and fills placeholder with "".
        return if (`mask0` == 0xfffffffe.toInt()) {
            SetSyncPreferenceResponseDto(
                placeholder = placeholder0!!
            )
        } else {
            val localConstructor: Constructor<SetSyncPreferenceResponseDto> = this.constructorRef ?:
            SetSyncPreferenceResponseDto::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            localConstructor.newInstance(
                placeholder0,
                `mask0`,
                null
            )
        }
    }

    /**
     * Writing requires a non-null value; the empty default is written like any other string.
     */
    override fun toJson(writer: JsonWriter, value_: SetSyncPreferenceResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
