/*
 * Reads and writes AllSearchCardDto as JSON through Moshi, with one delegate adapter per property,
 * all created once from the supplied Moshi. fromJson walks the object's keys, matches each against
 * a fixed options table, keeps decoded values in locals and records in a bit mask which optional
 * properties were present. When all ten optional keys appeared it calls the primary constructor
 * directly. Otherwise it looks up the Kotlin default-argument constructor by reflection, caches it
 * in constructorRef and passes the mask so absent properties take their declared defaults. toJson
 * writes every property in declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllSearchCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllSearchCardDto>() {

    /**
     * The order of these keys fixes the index that selectName returns in fromJson, so index 0 is
     * kind and index 10 is placeholder; reordering entries without reordering the when branches
     * would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "atlas",
        "bible",
        "documents",
        "factbook",
        "lansavioSermons",
        "library",
        "media",
        "answers",
        "quotes",
        "placeholder",
    )

    /**
     * Non-null delegate for kind; fromJson turns a null result from it into an unexpectedNull
     * error.
     */
    private val allSearchCardKindAdapter: JsonAdapter<AllSearchCardKind> =
        moshi.adapter(AllSearchCardKind::class.java, emptySet(), "kind")

    private val nullableAllSearchAtlasCardDtoAdapter: JsonAdapter<AllSearchAtlasCardDto?> =
        moshi.adapter(AllSearchAtlasCardDto::class.java, emptySet(), "atlas")

    private val nullableAllSearchBibleCardDtoAdapter: JsonAdapter<AllSearchBibleCardDto?> =
        moshi.adapter(AllSearchBibleCardDto::class.java, emptySet(), "bible")

    private val nullableAllSearchDocumentsCardDtoAdapter: JsonAdapter<AllSearchDocumentsCardDto?> =
        moshi.adapter(AllSearchDocumentsCardDto::class.java, emptySet(), "documents")

    private val nullableAllSearchFactbookCardDtoAdapter: JsonAdapter<AllSearchFactbookCardDto?> =
        moshi.adapter(AllSearchFactbookCardDto::class.java, emptySet(), "factbook")

    private val nullableAllSearchLansavioSermonsCardDtoAdapter: JsonAdapter<AllSearchLansavioSermonsCardDto?> =
        moshi.adapter(AllSearchLansavioSermonsCardDto::class.java, emptySet(), "lansavioSermons")

    private val nullableAllSearchLibraryCardDtoAdapter: JsonAdapter<AllSearchLibraryCardDto?> =
        moshi.adapter(AllSearchLibraryCardDto::class.java, emptySet(), "library")

    private val nullableAllSearchMediaCardDtoAdapter: JsonAdapter<AllSearchMediaCardDto?> =
        moshi.adapter(AllSearchMediaCardDto::class.java, emptySet(), "media")

    private val nullableAllSearchAnswersCardDtoAdapter: JsonAdapter<AllSearchAnswersCardDto?> =
        moshi.adapter(AllSearchAnswersCardDto::class.java, emptySet(), "answers")

    private val nullableAllSearchQuotesCardDtoAdapter: JsonAdapter<AllSearchQuotesCardDto?> =
        moshi.adapter(AllSearchQuotesCardDto::class.java, emptySet(), "quotes")

    /**
     * Same enum type as the kind adapter, but typed nullable to match the optional placeholder
     * property.
     */
    private val nullableAllSearchCardKindAdapter: JsonAdapter<AllSearchCardKind?> =
        moshi.adapter(AllSearchCardKind::class.java, emptySet(), "placeholder")

    /**
     * The capacity of 38 is the exact length of the text built here: 21 for the prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AllSearchCardDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AllSearchCardDto {
        var atlas: AllSearchAtlasCardDto? = null
        var bible: AllSearchBibleCardDto? = null
        var documents: AllSearchDocumentsCardDto? = null
        var factbook: AllSearchFactbookCardDto? = null
        var lansavioSermons: AllSearchLansavioSermonsCardDto? = null
        var library: AllSearchLibraryCardDto? = null
        var media: AllSearchMediaCardDto? = null
        var answers: AllSearchAnswersCardDto? = null
        var quotes: AllSearchQuotesCardDto? = null
        var placeholder: AllSearchCardKind? = null

        reader.beginObject()
        // All bits start set, and each optional key seen clears its own bit: bit n+1 for the nth
        // optional property, so atlas clears bit 1 and placeholder clears bit 10. Bit 0 belongs to
        // kind and is never touched.
        var mask: Int = -1

        var kind: AllSearchCardKind? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matching options entry, or -1 for any key not in
            // the table.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so the reader ends up
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for kind is rejected here, while a missing kind is
                    // caught only after the loop; a repeated key overwrites the earlier value.
                    kind = this.allSearchCardKindAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("kind", "kind", reader)
                }

                1 -> {
                    atlas = this.nullableAllSearchAtlasCardDtoAdapter.fromJson(reader)

                    // A key counts as present even when its value is null, so the bit is still
                    // cleared and the null is passed to the constructor as an explicit value
                    // instead of the default.
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    bible = this.nullableAllSearchBibleCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    documents = this.nullableAllSearchDocumentsCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    factbook = this.nullableAllSearchFactbookCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    lansavioSermons = this.nullableAllSearchLansavioSermonsCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    library = this.nullableAllSearchLibraryCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    media = this.nullableAllSearchMediaCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    answers = this.nullableAllSearchAnswersCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    quotes = this.nullableAllSearchQuotesCardDtoAdapter.fromJson(reader)

                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    placeholder = this.nullableAllSearchCardKindAdapter.fromJson(reader)

                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff801 is the starting mask with bits 1 through 10 cleared, which means every
        // optional key appeared. For example, an object with only kind and atlas leaves
        // 0xfffffffd, fails this test and takes the reflective path.
        if (mask == 0xfffff801.toInt()) {
            return AllSearchCardDto(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                atlas = atlas,
                bible = bible,
                documents = documents,
                factbook = factbook,
                lansavioSermons = lansavioSermons,
                library = library,
                media = media,
                answers = answers,
                quotes = quotes,
                placeholder = placeholder,
            )
        } else {
            // The synthetic constructor takes the eleven properties plus an Int mask and a marker;
            // under Kotlin's default-argument convention, a set bit tells it to use the declared
            // default for that parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AllSearchCardDto> =
                this.constructorRef ?: AllSearchCardDto::class.java
                    .getDeclaredConstructor(
                        AllSearchCardKind::class.java,
                        AllSearchAtlasCardDto::class.java,
                        AllSearchBibleCardDto::class.java,
                        AllSearchDocumentsCardDto::class.java,
                        AllSearchFactbookCardDto::class.java,
                        AllSearchLansavioSermonsCardDto::class.java,
                        AllSearchLibraryCardDto::class.java,
                        AllSearchMediaCardDto::class.java,
                        AllSearchAnswersCardDto::class.java,
                        AllSearchQuotesCardDto::class.java,
                        AllSearchCardKind::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also {
                            // The lookup is cached after the first call; because the field is
                            // volatile, concurrent first calls may each do the lookup, but later
                            // calls reuse the stored constructor.
                            this.constructorRef = it
                        }

            // kind has no default, so its absence must be checked on this path too before the
            // constructor is reached.
            val kindParam = kind ?: throw Util.missingProperty("kind", "kind", reader)
            @Suppress("NEWINSTANCE_OF_ABSTRACT_CLASS")
            val result: AllSearchCardDto = localConstructor.newInstance(
                // $kind
                kindParam,
                // $atlas
                atlas,
                // $bible
                bible,
                // $documents
                documents,
                // $factbook
                factbook,
                // $lansavioSermons
                lansavioSermons,
                // $library
                library,
                // $media
                media,
                // $answers
                answers,
                // $quotes
                quotes,
                // $placeholder
                placeholder,
                // $mask
                mask,
                // $DefaultConstructorMarker
                null,
            )

            return result
        }
    }

    @Volatile
    private var constructorRef: Constructor<AllSearchCardDto>? = null

    /**
     * Writes every property name in declaration order, including those whose value is null; how a
     * null value appears in the output is left to each delegate adapter and the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value_: AllSearchCardDto?) {
        // A null top-level value is refused here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("kind")

        this.allSearchCardKindAdapter.toJson(writer, value_.kind)

        writer.name("atlas")

        this.nullableAllSearchAtlasCardDtoAdapter.toJson(writer, value_.atlas)

        writer.name("bible")

        this.nullableAllSearchBibleCardDtoAdapter.toJson(writer, value_.bible)

        writer.name("documents")

        this.nullableAllSearchDocumentsCardDtoAdapter.toJson(writer, value_.documents)

        writer.name("factbook")

        this.nullableAllSearchFactbookCardDtoAdapter.toJson(writer, value_.factbook)

        writer.name("lansavioSermons")

        this.nullableAllSearchLansavioSermonsCardDtoAdapter.toJson(writer, value_.lansavioSermons)

        writer.name("library")

        this.nullableAllSearchLibraryCardDtoAdapter.toJson(writer, value_.library)

        writer.name("media")

        this.nullableAllSearchMediaCardDtoAdapter.toJson(writer, value_.media)

        writer.name("answers")

        this.nullableAllSearchAnswersCardDtoAdapter.toJson(writer, value_.answers)

        writer.name("quotes")

        this.nullableAllSearchQuotesCardDtoAdapter.toJson(writer, value_.quotes)

        writer.name("placeholder")

        this.nullableAllSearchCardKindAdapter.toJson(writer, value_.placeholder)

        writer.endObject()
    }
}
