/*
 * Converts RemoveStopWordsRequestDto to and from a JSON object with a words array of strings and a
 * language string. fromJson tracks in a bit mask which of the two keys appeared. When both did it
 * calls the primary constructor; otherwise it calls a cached synthetic default-arguments
 * constructor that fills the missing ones with their null defaults. toJson writes both keys in
 * order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoveStopWordsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoveStopWordsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("words", "language")

    /**
     * Built from the parameterized type List<String>, so Moshi resolves an adapter that decodes
     * each element as a string.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "words")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<RemoveStopWordsRequestDto>? = null

    /**
     * 47 is the exact length of the result: 21 characters of prefix, 25 of the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RemoveStopWordsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoveStopWordsRequestDto {
        reader.beginObject()
        var words: List<String>? = null
        var language: String? = null
        // Bit 0 marks words and bit 1 marks language; a key given as JSON null still clears its
        // bit and is passed as null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    words = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. For example, {"language":"en"} leaves
        // 0xfffffffe, so words takes its default through the reflective branch.
        if (mask0 == 0xfffffffc.toInt()) {
            return RemoveStopWordsRequestDto(
                words = words,
                language = language
            )
        } else {
            // The raw List class stands for List<String> because generic types are erased in the
            // constructor signature.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RemoveStopWordsRequestDto> = this.constructorRef ?:
                RemoveStopWordsRequestDto::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the synthetic constructor's marker parameter, and mask0
            // marks which arguments get defaults.
            return localConstructor.newInstance(words, language, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoveStopWordsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written; a null list or language reaches the output only when the
        // writer serializes nulls.
        writer.beginObject()
        writer.name("words")
        nullableListOfStringAdapter.toJson(writer, value_.words)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
