/*
 * Converts SermonTopicOutputDto to and from a JSON object with one optional key,
 * keyPassageRawReference. fromJson ignores unknown keys and records in a bitmask whether the key
 * was seen. The mask chooses between the plain constructor and a cached reflective constructor.
 * toJson always writes the key.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonTopicOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SermonTopicOutputDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("keyPassageRawReference")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "keyPassageRawReference")

    /**
     * Filled on the first decode that lacks the key; concurrent first decodes may each do the
     * lookup, and either result can be used.
     */
    @Volatile
    private var constructorRef: Constructor<SermonTopicOutputDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SermonTopicOutputDto)"

    override fun fromJson(reader: JsonReader): SermonTopicOutputDto {
        var keyPassageRawReference: String? = null
        // All bits set means every parameter still takes its default; reading a key clears its
        // bit, even when the value is JSON null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Option 0: keyPassageRawReference
                    keyPassageRawReference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // selectName returns -1 without consuming an unrecognized name, so the name
                    // and then its value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key was seen the mask is exactly 0xfffffffe and the plain constructor runs;
        // otherwise bit 0 stays set and the default-argument constructor uses the default.
        return if (mask0 == 0xfffffffe.toInt()) {
            SermonTopicOutputDto(
                keyPassageRawReference = keyPassageRawReference,
            )
        } else {
            val localConstructor: Constructor<SermonTopicOutputDto> = this.constructorRef
                ?: SermonTopicOutputDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                keyPassageRawReference,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SermonTopicOutputDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("keyPassageRawReference")
        nullableStringAdapter.toJson(writer, value_.keyPassageRawReference)
        writer.endObject()
    }
}
