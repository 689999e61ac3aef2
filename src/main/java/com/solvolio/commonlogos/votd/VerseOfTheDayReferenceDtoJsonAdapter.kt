/*
 * Converts VerseOfTheDayReferenceDto to and from JSON with Moshi, and uses one nullable String
 * adapter for both the "value" and "text" fields. fromJson records in a two-bit mask which fields
 * appeared. When both appeared it calls the constructor directly; otherwise it passes the mask to
 * a cached defaults constructor, so any absent field takes its declared default. toJson writes
 * both names, always in the same order.
 */
package com.solvolio.commonlogos.votd

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerseOfTheDayReferenceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerseOfTheDayReferenceDto>() {
    /**
     * The order of the options fixes the indices matched below: 0 is "value" and 1 is "text".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<VerseOfTheDayReferenceDto>? = null

    /**
     * 47 is the exact length of the result: 21 characters of prefix, 25 of class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("VerseOfTheDayReferenceDto")
            append(')') }

    override fun fromJson(reader: JsonReader): VerseOfTheDayReferenceDto {
        var value: String? = null
        var text: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still clears the bit, so it counts as
                    // present rather than defaulted.
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared. For example, with only "text" in the
        // input, mask0 is -1 and not 2, which is 0xfffffffd, so this test fails and the set bit 0
        // makes the constructor default value.
        return if (mask0 == 0xfffffffc.toInt()) {
            VerseOfTheDayReferenceDto(
                    value = value,
                    text = text
            )
        } else {
            // The constructor is looked up once by reflection and then kept in the volatile field,
            // so later calls from any thread reuse it.
            val localConstructor: Constructor<VerseOfTheDayReferenceDto> =
                this.constructorRef ?:
                    VerseOfTheDayReferenceDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                value,
                text,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VerseOfTheDayReferenceDto?) {
        // This adapter cannot write null; a null value is rejected here before any output is
        // produced.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
