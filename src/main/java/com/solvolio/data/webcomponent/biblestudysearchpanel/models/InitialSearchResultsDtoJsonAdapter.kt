/*
 * Converts InitialSearchResultsDto to and from a JSON object with Moshi, handing each of the keys
 * "all", "versified", "books" and "factbook" to its own nested adapter, which is obtained from the
 * Moshi instance at construction. Reading skips unknown keys and records in a bitmask which known
 * keys appeared. It then uses the plain constructor when all four appeared, or otherwise a
 * synthetic defaults constructor found by reflection and cached. Writing emits all four keys in a
 * fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [InitialSearchResultsDto] with Moshi.
 */
@Suppress("unused")
class InitialSearchResultsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InitialSearchResultsDto>() {

    /**
     * Order matters: selectName returns the position in this list, so index 0 is "all" through 3
     * for "factbook", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "all",
        "versified",
        "books",
        "factbook",
    )

    private val nullableInitialAllSearchResultsDtoAdapter: JsonAdapter<InitialAllSearchResultsDto?> = moshi.adapter(
        InitialAllSearchResultsDto::class.java,
        emptySet(),
        "all"
    )

    private val nullableVersifiedSearchResultsDtoAdapter: JsonAdapter<VersifiedSearchResultsDto?> = moshi.adapter(
        VersifiedSearchResultsDto::class.java,
        emptySet(),
        "versified"
    )

    private val nullableBooksSearchResultsDtoAdapter: JsonAdapter<BooksSearchResultsDto?> = moshi.adapter(
        BooksSearchResultsDto::class.java,
        emptySet(),
        "books"
    )

    private val nullableFactbookSearchResultsDtoAdapter: JsonAdapter<FactbookSearchResultsDto?> = moshi.adapter(
        FactbookSearchResultsDto::class.java,
        emptySet(),
        "factbook"
    )

    @Volatile
    private var constructorRef: Constructor<InitialSearchResultsDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("InitialSearchResultsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): InitialSearchResultsDto {
        var all: InitialAllSearchResultsDto? = null
        var versified: VersifiedSearchResultsDto? = null
        var books: BooksSearchResultsDto? = null
        var factbook: FactbookSearchResultsDto? = null
        // Every bit starts set, and each key read clears its own bit (1, 2, 4 or 8), so any low
        // bit still set marks a key absent from the input.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    all = nullableInitialAllSearchResultsDtoAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    versified = nullableVersifiedSearchResultsDtoAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    books = nullableBooksSearchResultsDtoAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    factbook = nullableFactbookSearchResultsDtoAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every key was seen: -1 with 15 cleared is 0xfffffff0, so
        // no default values are needed.
        if (mask == 0xfffffff0.toInt()) {
            return InitialSearchResultsDto(
                all = all,
                versified = versified,
                books = books,
                factbook = factbook,
            )
        } else {
            // Kotlin's synthetic constructor takes the fields, then the mask, then a marker; with
            // only "all" and "books" present the mask is 0xfffffffa, so versified and factbook
            // take their default values.
            val localConstructor = this.constructorRef ?: InitialSearchResultsDto::class.java.getDeclaredConstructor(
                InitialAllSearchResultsDto::class.java,
                VersifiedSearchResultsDto::class.java,
                BooksSearchResultsDto::class.java,
                FactbookSearchResultsDto::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                all,
                versified,
                books,
                factbook,
                mask,
                null
            )
        }
    }

    /**
     * Writes every key in a fixed order even when its value is null, passing those nulls on to the
     * nested adapters.
     */
    override fun toJson(writer: JsonWriter, value_: InitialSearchResultsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("all")
        nullableInitialAllSearchResultsDtoAdapter.toJson(writer, value_.all)

        writer.name("versified")
        nullableVersifiedSearchResultsDtoAdapter.toJson(writer, value_.versified)

        writer.name("books")
        nullableBooksSearchResultsDtoAdapter.toJson(writer, value_.books)

        writer.name("factbook")
        nullableFactbookSearchResultsDtoAdapter.toJson(writer, value_.factbook)

        writer.endObject()
    }
}
