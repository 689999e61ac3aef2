/*
 * Maps ReferredToAsPhraseDto to and from a JSON object with five keys. The adapters for lists,
 * strings and the boxed Int are resolved from Moshi when the adapter is built. During reading,
 * fromJson keeps each value in a local variable and clears one mask bit for each key it meets.
 * When all five keys were present, the object is built directly; otherwise the cached Kotlin
 * defaults constructor fills in the fields that were never seen. toJson emits the same five keys
 * in the same order. A single string adapter serves both phraseRichText and next.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ReferredToAsPhraseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReferredToAsPhraseDto>() {

    /**
     * The indices 0 to 4 follow this order, which is lemmas, phraseRichText, items, hitCount,
     * next, and they must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lemmas", "phraseRichText",
            "items", "hitCount", "next")
    private val nullableListOfLemmaInfoDtoAdapter: JsonAdapter<List<LemmaInfoDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LemmaInfoDto::class.java),
                    emptySet(), "lemmas")
    /**
     * The "phraseRichText" argument only labels the adapter. The same instance also decodes and
     * encodes the next field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "phraseRichText")
    private val nullableListOfPassageDtoAdapter: JsonAdapter<List<PassageDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PassageDto::class.java),
                    emptySet(), "items")
    /**
     * This uses the boxed Integer type so that a JSON null can be carried as a null hitCount
     * rather than forced to a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "hitCount")

    @Volatile
    private var constructorRef: Constructor<ReferredToAsPhraseDto>? = null

    override fun toString(): String = buildString(capacity = 43) {
            // The capacity of 43 is 21 prefix characters plus the 21 characters of the class name
            // plus 1 for the bracket.
            append("GeneratedJsonAdapter(").append("ReferredToAsPhraseDto").append(')') }

    override fun fromJson(reader: JsonReader): ReferredToAsPhraseDto? {
        var lemmas: List<LemmaInfoDto>? = null
        var phraseRichText: String? = null
        var items: List<PassageDto>? = null
        var hitCount: Int? = null
        var next: String? = null
        // The bits run from 0 for lemmas to 4 for next, in options order. Each bit is cleared when
        // its key is read, and a repeated key simply overwrites the local variable.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are skipped along with their values, so unknown server
                    // fields are dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lemmas = nullableListOfLemmaInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    phraseRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    items = nullableListOfPassageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    hitCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 has the five low bits clear, so this is true only when every key appeared.
        // For example, if lemmas, items and hitCount arrive, mask0 becomes 0xFFFFFFF2, and bits 1
        // and 4 send phraseRichText and next to their defaults through the reflective path.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            return ReferredToAsPhraseDto(
                    lemmas,
                    phraseRichText,
                    items,
                    hitCount,
                    next
            )
        } else {
            // hitCount is looked up as the boxed Integer type to match its Int? parameter, while
            // the mask slot uses the primitive int. Swapping either of these would make the
            // signature fail to match.
            val localConstructor: Constructor<ReferredToAsPhraseDto> = this.constructorRef ?:
            ReferredToAsPhraseDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments run in the order fields, mask, marker. The null in the marker position
            // is expected by the synthetic constructor.
            return localConstructor.newInstance(
                    lemmas,
                    phraseRichText,
                    items,
                    hitCount,
                    next,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReferredToAsPhraseDto?) {
        if (value_ == null) {
            // A null DTO is rejected here rather than written, so nullable values must go through
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is fixed by these calls and matches the order of options, which
        // means reading this JSON back selects the same indices.
        writer.beginObject()
        writer.name("lemmas")
        nullableListOfLemmaInfoDtoAdapter.toJson(writer, value_.lemmas)
        writer.name("phraseRichText")
        nullableStringAdapter.toJson(writer, value_.phraseRichText)
        writer.name("items")
        nullableListOfPassageDtoAdapter.toJson(writer, value_.items)
        writer.name("hitCount")
        nullableIntAdapter.toJson(writer, value_.hitCount)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
