/*
 * Reads and writes DetectedReferenceDto as a JSON object whose three members may each be null or
 * absent. fromJson records which members it saw in a bit mask. When all three appeared, it calls
 * the constructor directly. Otherwise it passes the mask to the Kotlin default-argument
 * constructor, so that absent members take their declared defaults. That constructor is looked up
 * by reflection on first need and kept in constructorRef for later calls.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetectedReferenceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DetectedReferenceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "offset", "length")

    private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
            moshi.adapter<BibleReferenceDto?>(BibleReferenceDto::class.java, emptySet(), "reference")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "offset")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("DetectedReferenceDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DetectedReferenceDto {
        var reference: BibleReferenceDto? = null
        var offset: Int? = null
        var length: Int? = null
        // Starts with every bit set. Bit 0 is reference, bit 1 is offset and bit 2 is length, and
        // a set bit means that member was not read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reference = nullableBibleReferenceDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, because presence, not
                    // value, decides whether a default applies.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    offset = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    length = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all three low bits gives 0xfffffff8, so every member was present and no
        // defaults are needed.
        if (mask == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DetectedReferenceDto(
                reference,
                offset,
                length,
            )
        }
        // Example: if only offset is present, the mask is 0xfffffffd, and bits 0 and 2 tell the
        // constructor to use the defaults for reference and length.
        @Suppress("UNCHECKED_CAST", "UncheckedCast")
        val localConstructor = this.constructorRef
        ?: DetectedReferenceDto::class.java.getDeclaredConstructor(BibleReferenceDto::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The trailing null fills the DefaultConstructorMarker parameter.
        return localConstructor.newInstance(reference, offset, length, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: DetectedReferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        nullableBibleReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("length")
        nullableIntAdapter.toJson(writer, value_.length)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<DetectedReferenceDto>? = null
}
