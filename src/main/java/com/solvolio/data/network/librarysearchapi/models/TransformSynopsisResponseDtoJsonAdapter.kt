/*
 * Converts TransformSynopsisResponseDto to and from a JSON object that holds one key, richTextXml.
 * fromJson scans the keys, decodes richTextXml through the nullable string adapter and clears bit
 * 0 of mask0 when that key appears. If it appeared, the primary constructor is called. If it did
 * not, the Kotlin default-argument constructor is used instead; it is found by reflection once and
 * cached. toJson writes the same single key back.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransformSynopsisResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransformSynopsisResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "richTextXml")

    @Volatile
    private var constructorRef: Constructor<TransformSynopsisResponseDto>? = null

    /**
     * Capacity 50 is the exact result length: 21 characters for the prefix, 28 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TransformSynopsisResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TransformSynopsisResponseDto {
        var richTextXml: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    richTextXml = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0 even when the value is JSON null, so an explicit null still
                    // goes through the direct constructor.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with richTextXml absent, mask0 stays -1 and bit 0 remains set, so the
        // constructor below applies the declared default.
        if (mask0 == 0xfffffffe.toInt()) {
            return TransformSynopsisResponseDto(
                richTextXml = richTextXml,
            )
        } else {
            val localConstructor: Constructor<TransformSynopsisResponseDto> =
                this.constructorRef ?: TransformSynopsisResponseDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                richTextXml,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransformSynopsisResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value_.richTextXml)

        writer.endObject()
    }
}
