/*
 * Reads and writes RootInfoDto as a JSON object using Moshi. fromJson gathers the five known keys
 * into locals and skips any others, while a bitmask records which optional keys appeared. If all
 * of them appeared it calls the constructor directly. Otherwise it calls the Kotlin defaults
 * constructor through reflection, so absent properties get their declared defaults. The key order
 * given to options fixes the indices matched in fromJson.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RootInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RootInfoDto>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RootInfoDto").append(')')
    }

    /**
     * Set on the first reflective build and reused after that; concurrent first calls may each
     * look the constructor up, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<RootInfoDto>? = null
    public override fun fromJson(reader: JsonReader): RootInfoDto {
        var reference: String? = null
        var text: String? = null
        var isRtl: Boolean? = null
        var transliteration: String? = null
        var gloss: String? = null
        // Starts with every bit set. Bits 2, 4, 8 and 16 are cleared as text, isRtl,
        // transliteration and gloss are read, and any bit left set tells the defaults constructor
        // to use that parameter's default.
        var `$mask`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for reference fails here, while a missing reference
                    // key fails later with missingProperty.
                    reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
                            "reference", reader)
                }

                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    `$mask` = `$mask` and 2.inv()
                }

                2 -> {
                    isRtl = nullableBooleanAdapter.fromJson(reader)
                    `$mask` = `$mask` and 4.inv()
                }

                3 -> {
                    transliteration = nullableStringAdapter.fromJson(reader)
                    `$mask` = `$mask` and 8.inv()
                }

                4 -> {
                    gloss = nullableStringAdapter.fromJson(reader)
                    `$mask` = `$mask` and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 2, 4, 8 and 16 cleared, so this path runs only when all four
        // optional keys appeared. Example: with only reference and text present the mask is
        // 0xfffffffd, which fails this test, so the reflective path runs with isRtl,
        // transliteration and gloss defaulted.
        if (`$mask` == 0xffffffe1.toInt()) {
            return RootInfoDto(
                reference = reference ?: throw Util.missingProperty("reference", "reference",
                        reader),
                text = text,
                isRtl = isRtl,
                transliteration = transliteration,
                gloss = gloss
            )
        }
        // The parameter types must match the defaults constructor: the five properties, then the
        // Int mask, then the marker type.
        val localConstructor: Constructor<RootInfoDto> = this.constructorRef ?:
                RootInfoDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            reference ?: throw Util.missingProperty("reference", "reference",
                    reader),
            text,
            isRtl,
            transliteration,
            gloss,
            `$mask`,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RootInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("isRtl")
        nullableBooleanAdapter.toJson(writer, value_.isRtl)
        writer.name("transliteration")
        nullableStringAdapter.toJson(writer, value_.transliteration)
        writer.name("gloss")
        nullableStringAdapter.toJson(writer, value_.gloss)
        writer.endObject()
    }

    init {
        this.options = JsonReader.Options.of("reference", "text", "isRtl",
                "transliteration", "gloss")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "reference")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "text")
        this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
                "isRtl")
    }

}
