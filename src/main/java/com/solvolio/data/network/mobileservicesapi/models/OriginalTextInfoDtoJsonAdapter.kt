/*
 * Converts OriginalTextInfoDto to and from JSON through delegate adapters that are built once per
 * Moshi instance. fromJson reads the members in any order and records in a bitmask which optional
 * members appeared. It then builds the DTO with the primary constructor or with Kotlin's defaults
 * constructor, which is found by reflection and cached. toJson writes all nine members in
 * declaration order. Reading fails if kind is absent or explicitly null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused")
class OriginalTextInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OriginalTextInfoDto>() {

    /**
     * The index order here is the contract with selectName in fromJson: index 0 is kind, and
     * indexes 1 to 8 match mask bits 0x2 to 0x100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "name",
        "lemma",
        "root",
        "morph",
        "strongs",
        "search",
        "wordNumberReference",
        "articleReference"
    )

    /**
     * OriginalTextInfoKind has no generated adapter, so Moshi's standard enum adapter matches JSON
     * strings to the constant names exactly, and a string that matches no constant fails the read.
     */
    private val originalTextInfoKindAdapter: JsonAdapter<OriginalTextInfoKind> =
        moshi.adapter(
            OriginalTextInfoKind::class.java,
            emptySet(),
            "kind"
        )

    /**
     * Reused for all three String? members, not only for name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    private val nullableLemmaInfoDtoAdapter: JsonAdapter<LemmaInfoDto?> =
        moshi.adapter(
            LemmaInfoDto::class.java,
            emptySet(),
            "lemma"
        )

    private val nullableRootInfoDtoAdapter: JsonAdapter<RootInfoDto?> =
        moshi.adapter(
            RootInfoDto::class.java,
            emptySet(),
            "root"
        )

    private val nullableMorphInfoDtoAdapter: JsonAdapter<MorphInfoDto?> =
        moshi.adapter(
            MorphInfoDto::class.java,
            emptySet(),
            "morph"
        )

    private val nullableStrongsInfoDtoAdapter: JsonAdapter<StrongsInfoDto?> =
        moshi.adapter(
            StrongsInfoDto::class.java,
            emptySet(),
            "strongs"
        )

    private val nullableSearchInfoDtoAdapter: JsonAdapter<SearchInfoDto?> =
        moshi.adapter(
            SearchInfoDto::class.java,
            emptySet(),
            "search"
        )

    @Volatile
    private var constructorRef: Constructor<OriginalTextInfoDto>? = null

    /**
     * The capacity of 41 is the exact length of the result: 21 characters for the prefix, 19 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OriginalTextInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OriginalTextInfoDto {
        var constructorLocal = constructorRef
        var kindLocal: OriginalTextInfoKind? = null

        reader.beginObject()

        // Starts with all 32 bits set; each optional member that is found clears its bit, and a
        // bit that is still set tells the defaults constructor to use that parameter's default.
        var maskLocal = -1
        var name: String? = null
        var lemma: LemmaInfoDto? = null
        var root: RootInfoDto? = null
        var morph: MorphInfoDto? = null
        var strongs: StrongsInfoDto? = null
        var search: SearchInfoDto? = null
        var wordNumberReference: String? = null
        var articleReference: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown member names are skipped together with their values, so extra fields
                    // do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    kindLocal = originalTextInfoKindAdapter.fromJson(reader)
                    // An explicit JSON null for kind fails at once, while a missing kind is
                    // reported only after the whole object has been read.
                    if (kindLocal == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed to the constructor as it stands.
                    maskLocal = maskLocal and 0x2.inv()
                }

                2 -> {
                    lemma = nullableLemmaInfoDtoAdapter.fromJson(reader)
                    maskLocal = maskLocal and 0x4.inv()
                }

                3 -> {
                    root = nullableRootInfoDtoAdapter.fromJson(reader)
                    maskLocal = maskLocal and 0x8.inv()
                }

                4 -> {
                    morph = nullableMorphInfoDtoAdapter.fromJson(reader)
                    maskLocal = maskLocal and 0x10.inv()
                }

                5 -> {
                    strongs = nullableStrongsInfoDtoAdapter.fromJson(reader)
                    maskLocal = maskLocal and 0x20.inv()
                }

                6 -> {
                    search = nullableSearchInfoDtoAdapter.fromJson(reader)
                    maskLocal = maskLocal and 0x40.inv()
                }

                7 -> {
                    wordNumberReference = nullableStringAdapter.fromJson(reader)
                    maskLocal = maskLocal and 0x80.inv()
                }

                8 -> {
                    articleReference = nullableStringAdapter.fromJson(reader)
                    maskLocal = maskLocal and 0x100.inv()
                }

                else -> Unit
            }
        }

        reader.endObject()

        // 0xfffffe01 is -1 with bits 1 to 8 (0x1FE) cleared, which means all eight optional
        // members were seen; a body with only kind and name leaves 0xfffffffd and takes the else
        // branch.
        if (maskLocal == 0xfffffe01.toInt()) {
            // Every optional property was present, so the primary constructor can be used
            val bindingKind = kindLocal ?: throw Util.missingProperty("kind", "kind", reader)
            return OriginalTextInfoDto(
                bindingKind,
                name,
                lemma,
                root,
                morph,
                strongs,
                search,
                wordNumberReference,
                articleReference
            )
        } else {
            // Some properties were absent: use the synthetic defaults constructor with the bitmask
            if (constructorLocal == null) {
                // Looks up the synthetic constructor that Kotlin emits for default arguments: the
                // nine properties, then an int mask, then a marker parameter, which receives null
                // in the call below.
                constructorLocal = OriginalTextInfoDto::class.java.getDeclaredConstructor(
                    OriginalTextInfoKind::class.java,
                    String::class.java,
                    LemmaInfoDto::class.java,
                    RootInfoDto::class.java,
                    MorphInfoDto::class.java,
                    StrongsInfoDto::class.java,
                    SearchInfoDto::class.java,
                    String::class.java,
                    String::class.java,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }

            val bindingKind = kindLocal ?: throw Util.missingProperty("kind", "kind", reader)

            // For each bit still set in maskLocal, the constructor ignores the value passed and
            // uses the declared default, which is null for every optional property.
            return constructorLocal.newInstance(
                bindingKind,
                name,
                lemma,
                root,
                morph,
                strongs,
                search,
                wordNumberReference,
                articleReference,
                maskLocal,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OriginalTextInfoDto?) {
        // A null DTO is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every member is written, nulls included; whether null members actually appear in the
        // output depends on the writer's serializeNulls setting.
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
        writer.name("search")
        nullableSearchInfoDtoAdapter.toJson(writer, value_.search)
        writer.name("wordNumberReference")
        nullableStringAdapter.toJson(writer, value_.wordNumberReference)
        writer.name("articleReference")
        nullableStringAdapter.toJson(writer, value_.articleReference)
        writer.endObject()
    }
}
