/*
 * Converts DetectedReferenceLocationDto to and from a JSON object with the keys offset, length and
 * reference, using one Moshi Int adapter for both numeric fields and a String adapter for the
 * identifier. Reading records in a bit mask which keys appeared, then chooses between the plain
 * constructor and a reflective constructor that gives absent fields their declared defaults.
 * Writing always emits all three keys in a fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetectedReferenceLocationDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DetectedReferenceLocationDto>() {

    /**
     * Resolved on the first read that lacks a key and reused after that; it is volatile so other
     * threads see it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DetectedReferenceLocationDto>? = null

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset",
            "length",
            "reference")

    /**
     * Uses the boxed Int type so that a JSON null gives a null offset or length instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "offset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "reference")

    override fun toString(): String {
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("DetectedReferenceLocationDto")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DetectedReferenceLocationDto {
        // All bits start set, and bits 0, 1 and 2 are cleared as offset, length and reference are
        // read, so a bit still set means that key never appeared.
        var mask0 = -1
        var offset: Int? = null
        var length: Int? = null
        var reference: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // offset
                    offset = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    // length
                    length = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    // reference
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff_fff8 is -1 with its three low bits cleared, which holds only when all three keys
        // were seen; JSON with just offset leaves mask0 at -2 and takes the reflective path.
        return if (mask0 == 0xffff_fff8.toInt()) {
            DetectedReferenceLocationDto(
                    offset = offset,
                    length = length,
                    reference = reference
            )
        } else {
            // Absent properties get their defaults through the synthetic default constructor.
            val constructorRef = this.constructorRef
                    ?: DetectedReferenceLocationDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 is passed as the defaults mask, where each set bit makes the constructor use
            // that parameter's default; the trailing null fills the marker slot.
            constructorRef.newInstance(offset,
                    length,
                    reference,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DetectedReferenceLocationDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        nullableIntAdapter.toJson(writer, value.offset)
        writer.name("length")
        nullableIntAdapter.toJson(writer, value.length)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value.reference)
        writer.endObject()
    }
}
