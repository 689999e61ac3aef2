/*
 * Converts OriginalTextInfoDto to and from a JSON object with eight named properties, passing each
 * value to an adapter obtained from the supplied Moshi instance. fromJson reads keys in any order
 * and skips unknown ones. It records in a bit mask which optional properties were present, and the
 * required kind must be present and non-null. When all seven optional properties appeared it calls
 * the primary constructor; otherwise it calls Kotlin's synthetic default-arguments constructor,
 * looked up by reflection and cached, so absent properties take their declared defaults. toJson
 * writes every property in a fixed order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OriginalTextInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OriginalTextInfoDto>() {
    /**
     * The order of names here fixes the indices that selectName returns below, with kind at 0 and
     * articleReference at 7, so reordering this list means renumbering the when branches and their
     * mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "name", "lemma",
        "root", "morph", "strongs", "wordNumberReference", "articleReference")

    /**
     * fromJson treats a null result from this adapter as an error, because kind is required.
     */
    private val originalTextInfoKindAdapter: JsonAdapter<OriginalTextInfoKind> =
        moshi.adapter(OriginalTextInfoKind::class.java, emptySet(), "kind")

    /**
     * One adapter serves all three String properties: name, wordNumberReference and
     * articleReference.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableLemmaInfoDtoAdapter: JsonAdapter<LemmaInfoDto?> =
        moshi.adapter(LemmaInfoDto::class.java, emptySet(), "lemma")

    private val nullableRootInfoDtoAdapter: JsonAdapter<RootInfoDto?> =
        moshi.adapter(RootInfoDto::class.java, emptySet(), "root")

    private val nullableMorphInfoDtoAdapter: JsonAdapter<MorphInfoDto?> =
        moshi.adapter(MorphInfoDto::class.java, emptySet(), "morph")

    private val nullableStrongsInfoDtoAdapter: JsonAdapter<StrongsInfoDto?> =
        moshi.adapter(StrongsInfoDto::class.java, emptySet(), "strongs")

    @Volatile
    private var constructorRef: Constructor<OriginalTextInfoDto>? = null

    /**
     * 41 is the exact length of the result: 21 characters of prefix, 19 of the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OriginalTextInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginalTextInfoDto {
        reader.beginObject()
        var kind: OriginalTextInfoKind? = null
        var name: String? = null
        var lemma: LemmaInfoDto? = null
        var root: RootInfoDto? = null
        var morph: MorphInfoDto? = null
        var strongs: StrongsInfoDto? = null
        var wordNumberReference: String? = null
        var articleReference: String? = null
        // Starts with all 32 bits set, and each optional property found clears its bit, from name
        // at bit 1 through articleReference at bit 7; kind's bit 0 is never cleared. A bit still
        // set later tells the default constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = originalTextInfoKindAdapter.fromJson(reader)
                    // An explicit JSON null for kind fails here at once, while an absent kind
                    // fails only after the whole object has been read.
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed as null rather than replaced by the declared default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lemma = nullableLemmaInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    root = nullableRootInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    morph = nullableMorphInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    strongs = nullableStrongsInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // A repeated key overwrites the earlier value and clears the same bit again,
                    // so the last occurrence wins.
                    wordNumberReference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    articleReference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff01 is -1 with bits 1 through 7 cleared, meaning every optional property
        // appeared. For example, an object with only kind and name leaves mask0 at 0xfffffffd, so
        // the reflective branch runs.
        if (mask0 == 0xffffff01.toInt()) {
            return OriginalTextInfoDto(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                name = name,
                lemma = lemma,
                root = root,
                morph = morph,
                strongs = strongs,
                wordNumberReference = wordNumberReference,
                articleReference = articleReference
            )
        } else {
            // The parameter list matches the synthetic constructor Kotlin emits for default
            // arguments: the eight properties, then an int bit mask, then a marker slot.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OriginalTextInfoDto> =
                this.constructorRef ?:
                OriginalTextInfoDto::class.java.getDeclaredConstructor(OriginalTextInfoKind::class.java,
                    String::class.java, LemmaInfoDto::class.java, RootInfoDto::class.java,
                    MorphInfoDto::class.java, StrongsInfoDto::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Passing mask0 makes the constructor substitute defaults for every parameter whose
            // bit is still set; the trailing null fills the marker parameter.
            return localConstructor.newInstance(kind ?: throw Util.missingProperty("kind", "kind",
                reader), name, lemma, root, morph, strongs, wordNumberReference,
                articleReference, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OriginalTextInfoDto?) {
        // Null is rejected here; callers that need nullable values wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether null members reach the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("kind")
        originalTextInfoKindAdapter.toJson(writer, value_.kind)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("lemma")
        nullableLemmaInfoDtoAdapter.toJson(writer, value_.lemma)
        writer.name("root")
        nullableRootInfoDtoAdapter.toJson(writer, value_.root)
        writer.name("morph")
        nullableMorphInfoDtoAdapter.toJson(writer, value_.morph)
        writer.name("strongs")
        nullableStrongsInfoDtoAdapter.toJson(writer, value_.strongs)
        writer.name("wordNumberReference")
        nullableStringAdapter.toJson(writer, value_.wordNumberReference)
        writer.name("articleReference")
        nullableStringAdapter.toJson(writer, value_.articleReference)
        writer.endObject()
    }
}
