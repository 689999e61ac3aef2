/*
 * Converts PassageOptionsDto to and from a JSON object with three optional Boolean keys, all read
 * and written through one nullable Boolean adapter. fromJson clears a mask bit for each key it
 * meets. If all three appeared it calls the primary constructor; otherwise it uses the cached
 * synthetic default-arguments constructor, so missing keys take their null defaults. toJson writes
 * all three keys in a fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PassageOptionsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PassageOptionsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verseNumbers",
        "sectionHeadings", "wordsOfChristInRed")

    /**
     * javaObjectType requests java.lang.Boolean rather than the primitive type, so a JSON null can
     * come back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "verseNumbers")

    @Volatile
    private var constructorRef: Constructor<PassageOptionsDto>? = null

    /**
     * 39 is the exact length of the result: 21 characters of prefix, 17 of the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PassageOptionsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PassageOptionsDto {
        reader.beginObject()
        var verseNumbers: Boolean? = null
        var sectionHeadings: Boolean? = null
        var wordsOfChristInRed: Boolean? = null
        // Bits 0, 1 and 2 stand for verseNumbers, sectionHeadings and wordsOfChristInRed; a key
        // given as JSON null still clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    verseNumbers = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sectionHeadings = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    wordsOfChristInRed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared. For example, {"verseNumbers":true}
        // leaves 0xfffffffe, so the reflective branch runs and the two flags whose bits are still
        // set receive their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return PassageOptionsDto(
                verseNumbers = verseNumbers,
                sectionHeadings = sectionHeadings,
                wordsOfChristInRed = wordsOfChristInRed
            )
        } else {
            // The boxed Boolean parameters match the nullable properties, and the int and marker
            // slots belong to the synthetic default-arguments constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PassageOptionsDto> = this.constructorRef ?:
                PassageOptionsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // mask0 selects which arguments are replaced by defaults; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(verseNumbers, sectionHeadings, wordsOfChristInRed,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PassageOptionsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null flag is emitted as JSON null only when the writer serializes nulls.
        writer.beginObject()
        writer.name("verseNumbers")
        nullableBooleanAdapter.toJson(writer, value_.verseNumbers)
        writer.name("sectionHeadings")
        nullableBooleanAdapter.toJson(writer, value_.sectionHeadings)
        writer.name("wordsOfChristInRed")
        nullableBooleanAdapter.toJson(writer, value_.wordsOfChristInRed)
        writer.endObject()
    }
}
