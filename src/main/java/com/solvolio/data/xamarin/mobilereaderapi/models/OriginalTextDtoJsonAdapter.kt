/*
 * Reads and writes OriginalTextDto as a JSON object through Moshi. fromJson stores each known
 * key's value and clears that key's bit in mask0. It then calls the plain constructor when all
 * five keys appeared, or a cached reflective constructor that fills defaults for the rest. toJson
 * writes all five properties in declaration order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OriginalTextDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OriginalTextDto>() {

    /**
     * Indexes 0 to 4 follow this key order and must match the when branches and mask bits below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("text", "isRtl", "transliteration", "info", "shouldAutoExpand")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "text")

    /**
     * The boxed Boolean type gives a null-tolerant adapter, matching the nullable properties. It
     * serves both isRtl and shouldAutoExpand.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi
        .adapter(Boolean::class.javaObjectType, emptySet(), "isRtl")

    private val nullableListOfOriginalTextInfoDtoAdapter: JsonAdapter<List<OriginalTextInfoDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OriginalTextInfoDto::class.java
            ),
            emptySet(), "info"
        )

    /**
     * Looked up once and then reused. A race on first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OriginalTextDto>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OriginalTextDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginalTextDto {
        var text: String? = null
        var isRtl: Boolean? = null
        var transliteration: String? = null
        var info: List<OriginalTextInfoDto>? = null
        var shouldAutoExpand: Boolean? = null
        // Bit i stands for property i. A bit still set after the loop means that property was
        // absent and takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for an unknown key, so both its name and value are
                    // skipped and parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here: every property is nullable, so an explicit JSON
                    // null is stored and still counts as present.
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isRtl = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    transliteration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    info = nullableListOfOriginalTextInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    shouldAutoExpand = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // For example, input with only text and info leaves mask0 as -1 with bits 0 and 3 cleared,
        // which is 0xfffffff6. The reflective constructor then runs, and isRtl, transliteration
        // and shouldAutoExpand take their defaults. Reaching 0xffffffe0 needs all five keys.
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        return if (mask0 == 0xffffffe0.toInt()) {
            OriginalTextDto(
                text,
                isRtl,
                transliteration,
                info,
                shouldAutoExpand
            )
        } else {
            val localConstructor: Constructor<OriginalTextDto> = constructorRef
                ?: OriginalTextDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                text,
                isRtl,
                transliteration,
                info,
                shouldAutoExpand,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OriginalTextDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every property is handed to its adapter even when null, so how nulls appear depends on
        // those adapters and the writer's settings.
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("isRtl")
        nullableBooleanAdapter.toJson(writer, value.isRtl)
        writer.name("transliteration")
        nullableStringAdapter.toJson(writer, value.transliteration)
        writer.name("info")
        nullableListOfOriginalTextInfoDtoAdapter.toJson(writer, value.info)
        writer.name("shouldAutoExpand")
        nullableBooleanAdapter.toJson(writer, value.shouldAutoExpand)
        writer.endObject()
    }
}
