/*
 * Serializes MorphBuilderDto to JSON and back with Moshi. fromJson maps three keys to indexes,
 * decodes the reference with its own adapter and both integers with one shared Int adapter, and
 * clears a mask bit for each key present. A complete mask goes to the normal constructor, and a
 * partial one goes to the reflective defaults constructor, which is cached after its first use.
 * toJson writes reference, parsedOffset and parsedLength in that order.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MorphBuilderDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MorphBuilderDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reference",
        "parsedOffset", "parsedLength")

    private val nullableMorphReferenceDtoAdapter: JsonAdapter<MorphReferenceDto?> =
        moshi.adapter(MorphReferenceDto::class.java, emptySet(), "reference")

    /**
     * This single Int adapter is shared by parsedOffset and parsedLength.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "parsedOffset")

    /**
     * Volatile so that a constructor cached on one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<MorphBuilderDto>? = null

    /**
     * 37 is the exact length of the text built.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MorphBuilderDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MorphBuilderDto {
        reader.beginObject()
        var reference: MorphReferenceDto? = null
        var parsedOffset: Int? = null
        var parsedLength: Int? = null
        // Bits 1, 2 and 4 stand for reference, parsedOffset and parsedLength. A set bit means that
        // the key was absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reference = this.nullableMorphReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    parsedOffset = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                // Index 2 clears the value-4 bit, which is the third constructor parameter.
                2 -> {
                    parsedLength = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8. JSON with only reference leaves -2, so offset and
        // length fall back to their defaults.
        return if (mask0 == -8) {
            MorphBuilderDto(
                reference = reference,
                parsedOffset = parsedOffset,
                parsedLength = parsedLength
            )
        } else {
            // The signature is the reference type, two boxed Ints, then the int mask and the
            // marker.
            val localConstructor: Constructor<MorphBuilderDto> =
                this.constructorRef ?: MorphBuilderDto::class.java.getDeclaredConstructor(
                        MorphReferenceDto::class.java, Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(reference, parsedOffset, parsedLength, mask0, null)
        }
    }

    /**
     * Throws on null; each of the three keys is always written.
     */
    override fun toJson(writer: JsonWriter, value_: MorphBuilderDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        this.nullableMorphReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("parsedOffset")
        this.nullableIntAdapter.toJson(writer, value_.parsedOffset)
        writer.name("parsedLength")
        this.nullableIntAdapter.toJson(writer, value_.parsedLength)
        writer.endObject()
    }
}
