/*
 * Converts InterlinearComparisonSegmentDto to and from a JSON object with six keys. Four nullable
 * adapters cover these keys, and one String adapter is reused for text, lemma and morph. fromJson
 * clears one bit of mask0 for each key it reads. If all six keys were present, it calls the
 * constructor directly; otherwise it calls the cached default-arguments constructor, so absent
 * fields take their defaults. toJson writes every property in declaration order and rejects a null
 * object.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InterlinearComparisonSegmentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InterlinearComparisonSegmentDto>() {
    /**
     * The index of each name is the value selectName returns, and it must match the branch numbers
     * in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("text",
            "wordNumbers", "lemma", "ordinal", "morph", "showOrdinal")

    /**
     * Reused for text, lemma and morph.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "wordNumbers")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null can be returned; an
     * adapter for primitive int would reject null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "ordinal")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showOrdinal")

    @Volatile
    private var constructorRef: Constructor<InterlinearComparisonSegmentDto>? = null

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("InterlinearComparisonSegmentDto").append(')')
    }

    override fun fromJson(reader: JsonReader): InterlinearComparisonSegmentDto {
        var text: String? = null
        var wordNumbers: List<String>? = null
        var lemma: String? = null
        var ordinal: Int? = null
        var morph: String? = null
        var showOrdinal: Boolean? = null
        // One bit per property; a cleared bit means the property was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    // An unknown key is discarded along with its whole value, including nested
                    // objects or arrays.
                    reader.skipValue()
                }
                0 -> {
                    text = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    wordNumbers = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lemma = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A non-integral number for ordinal makes this adapter throw, which aborts the
                    // whole parse.
                    ordinal = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    morph = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    showOrdinal = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means all six low bits are cleared. For example, JSON with only text and
        // ordinal clears bits 0 and 3, giving 0xfffffff6, so the else branch runs and the other
        // four fields take their defaults.
        if (mask0 == 0xffffffc0.toInt()) {
            return InterlinearComparisonSegmentDto(text, wordNumbers, lemma, ordinal, morph,
                    showOrdinal)
        } else {
            // The boxed Int and Boolean classes match the nullable parameters, and Integer.TYPE
            // matches the primitive mask. If any type differed from the declared constructor,
            // getDeclaredConstructor would throw NoSuchMethodException.
            val localConstructor: Constructor<InterlinearComparisonSegmentDto> = this.constructorRef
                ?: InterlinearComparisonSegmentDto::class.java.getDeclaredConstructor(String::class.java, List::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot. The set bits of mask0 mark which arguments
            // are replaced by defaults.
            return localConstructor.newInstance(text, wordNumbers, lemma, ordinal, morph,
                    showOrdinal, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: InterlinearComparisonSegmentDto?) {
        // Nullable values must be wrapped with nullSafe, which writes null before this method is
        // called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        this.nullableStringAdapter.toJson(writer, value_.text)
        writer.name("wordNumbers")
        this.nullableListOfStringAdapter.toJson(writer, value_.wordNumbers)
        writer.name("lemma")
        this.nullableStringAdapter.toJson(writer, value_.lemma)
        writer.name("ordinal")
        // Whether a null ordinal or other null property keeps its name in the output depends on
        // the writer's serializeNulls setting.
        this.nullableIntAdapter.toJson(writer, value_.ordinal)
        writer.name("morph")
        this.nullableStringAdapter.toJson(writer, value_.morph)
        writer.name("showOrdinal")
        this.nullableBooleanAdapter.toJson(writer, value_.showOrdinal)
        writer.endObject()
    }
}
