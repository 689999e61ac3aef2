/*
 * Maps SpeakerHighlightDto to and from a JSON object with five string keys, all read and written
 * through one shared nullable String adapter. fromJson records in a bit mask which keys appeared.
 * If all five appeared, it builds the object directly. Otherwise it calls the defaults-aware
 * constructor, which is found by reflection once and cached in constructorRef.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakerHighlightDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SpeakerHighlightDto>() {
    /**
     * This order fixes the indices 0 to 4 that selectName returns, and each index matches the bit
     * it clears in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("textSize", "textColor",
            "strokeKind", "strokeColor", "backgroundColor")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "textSize")

    /**
     * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SpeakerHighlightDto").append(')') }

    override fun fromJson(reader: JsonReader): SpeakerHighlightDto {

        var textSize: String? = null
        var textColor: String? = null
        var strokeKind: String? = null
        var strokeColor: String? = null
        var backgroundColor: String? = null

        // Bit n is cleared when the key at index n is read. If a key repeats, the last value wins
        // and the same bit is simply cleared again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        textSize = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        textColor = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        strokeKind = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        strokeColor = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        backgroundColor = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
                    -1 -> {
                        // Keys not in options give -1 and are skipped together with their value,
                        // so extra fields don't make parsing fail.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
        reader.endObject()
        // 0xffffffe0 has the five low bits clear, so every key was seen. If only strokeColor were
        // missing, bit 3 would stay set, giving 0xffffffe8, and the reflective path would fill in
        // its null default.
        if (mask0 == 0xffffffe0.toInt()) {
            return SpeakerHighlightDto(textSize, textColor, strokeKind, strokeColor, backgroundColor)
        } else {
            val localConstructor: Constructor<SpeakerHighlightDto> =
                    this.constructorRef ?:
                    SpeakerHighlightDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask follows the five values, and null fills the marker slot.
            return localConstructor.newInstance(
                    textSize,
                    textColor,
                    strokeKind,
                    strokeColor,
                    backgroundColor,
                    mask0,
                    null
            )
            }
            }

    override fun toJson(writer: JsonWriter, value_: SpeakerHighlightDto?) {
        // A null value throws here; a caller that needs null written must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("textSize")
        nullableStringAdapter.toJson(writer, value_.textSize)

        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value_.textColor)

        writer.name("strokeKind")
        nullableStringAdapter.toJson(writer, value_.strokeKind)

        writer.name("strokeColor")
        nullableStringAdapter.toJson(writer, value_.strokeColor)

        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)

        writer.endObject()
        }

    /**
     * Volatile so that once the constructor is cached, other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<SpeakerHighlightDto>? = null
}
