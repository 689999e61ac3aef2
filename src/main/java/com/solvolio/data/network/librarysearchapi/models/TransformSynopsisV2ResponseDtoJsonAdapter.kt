/*
 * Maps TransformSynopsisV2ResponseDto to and from JSON with the single key richTextXml; any other
 * key is skipped along with its value. Reading tracks presence in mask0, which starts at -1 and
 * loses bit 0 when the key is seen. The result is built directly when the key was present, and
 * otherwise through the reflected default-argument constructor, which is kept in constructorRef
 * after the first lookup. Writing emits the one key, or throws when the DTO is null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransformSynopsisV2ResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransformSynopsisV2ResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("richTextXml")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "richTextXml")

    /**
     * Volatile so that a cached constructor is visible across threads; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TransformSynopsisV2ResponseDto>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TransformSynopsisV2ResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TransformSynopsisV2ResponseDto {
        var richTextXml: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    richTextXml = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return TransformSynopsisV2ResponseDto(
                richTextXml = richTextXml,
            )
        } else {
            // The lookup needs the property type, a primitive int for the mask and the marker
            // class, matching the default-argument constructor's signature.
            val localConstructor: Constructor<TransformSynopsisV2ResponseDto> =
                this.constructorRef ?: TransformSynopsisV2ResponseDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The mask's set bit 0 asks for richTextXml's default, and the trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                richTextXml,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransformSynopsisV2ResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("richTextXml")
        nullableStringAdapter.toJson(writer, value_.richTextXml)

        writer.endObject()
    }
}
