/*
 * Converts JSON objects to and from LemmaInfoDto with Moshi. fromJson walks the object once,
 * sending five string keys through one shared string adapter and pronunciation through a
 * PronunciationDto adapter. Each key found clears its bit in mask0. With all six present the
 * constructor is called directly; otherwise the reflective defaults constructor, cached in
 * constructorRef, is called with the mask so missing fields take their null defaults. toJson emits
 * the six properties in the same order as options.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LemmaInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LemmaInfoDto>() {
    /**
     * Position in this list is the index selectName returns, and that index drives the when branch
     * and the bit cleared in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "text", "suffix",
            "gloss", "transliterationRichText", "pronunciation")

    /**
     * Reused for reference, text, suffix, gloss and transliterationRichText.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "reference")

    private val nullablePronunciationDtoAdapter: JsonAdapter<PronunciationDto?> =
            moshi.adapter(PronunciationDto::class.java, emptySet(), "pronunciation")

    /**
     * Looked up by reflection only when a parse leaves some mask bit set, then kept for later
     * calls; volatile lets other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<LemmaInfoDto>? = null

    override fun fromJson(reader: JsonReader): LemmaInfoDto? {
        var reference: String? = null
        var text: String? = null
        var suffix: String? = null
        var gloss: String? = null
        var transliterationRichText: String? = null
        var pronunciation: PronunciationDto? = null
        // All bits set at first. Bits 0 to 5 map to reference, text, suffix, gloss,
        // transliterationRichText and pronunciation in that order.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Explicit JSON null still clears the bit; since every default in LemmaInfoDto
                    // is null, the outcome matches an absent key.
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                    }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    suffix = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    gloss = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    transliterationRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    pronunciation = nullablePronunciationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means the low six bits are all cleared, so every key appeared. Example: JSON
        // with only reference and gloss gives -1 & 0xfffffffe & 0xfffffff7 = 0xfffffff6. Bits 1,
        // 2, 4 and 5 stay set, so text, suffix, transliterationRichText and pronunciation default
        // to null.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return LemmaInfoDto(
                reference = reference,
                text = text,
                suffix = suffix,
                gloss = gloss,
                transliterationRichText = transliterationRichText,
                pronunciation = pronunciation
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LemmaInfoDto> = this.constructorRef ?:
                    LemmaInfoDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    PronunciationDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the six values in parameter order, then mask0 and null for the marker
            // parameter.
            return localConstructor.newInstance(
                reference,
                text,
                suffix,
                gloss,
                transliterationRichText,
                pronunciation,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LemmaInfoDto?) {
        // A null LemmaInfoDto cannot be written by this adapter directly.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written for every property; null values are emitted or omitted according to
        // the writer's serializeNulls setting.
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("suffix")
        nullableStringAdapter.toJson(writer, value_.suffix)
        writer.name("gloss")
        nullableStringAdapter.toJson(writer, value_.gloss)
        writer.name("transliterationRichText")
        nullableStringAdapter.toJson(writer, value_.transliterationRichText)
        writer.name("pronunciation")
        nullablePronunciationDtoAdapter.toJson(writer, value_.pronunciation)
        writer.endObject()
    }

    /**
     * 34 is the exact length: the 21-character prefix, 12 for the class name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LemmaInfoDto").append(')')
    }
}
