/*
 * Converts SearchStoreRequestDto to and from JSON with Moshi. Reading walks the object once and
 * matches each name against a fixed options table. Each value goes to an adapter for its type, and
 * a bit mask records which properties that have defaults were seen. If all of them appeared, the
 * primary constructor is called directly; otherwise a cached reflective constructor takes the mask
 * and fills in defaults for the missing ones. Writing emits all ten properties in a fixed order
 * and hands nulls to the nullable adapters.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*

class SearchStoreRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchStoreRequestDto>() {
    // Each name's position here is the case number selectName returns in fromJson, so reordering
    // these strings would send values to the wrong properties.
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "query",
            "mobileStorefront",
            "preferredLanguages",
            "queryFacets",
            "facets",
            "sort",
            "excludeOtherStorefronts",
            "excludeOwnedProducts",
            "limit",
            "next",
        )

    // Used for both query and next, even though it is requested under the name query.
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "query",
        )

    // Non-null adapter for mobileStorefront, the one property without a default; fromJson rejects
    // a JSON null read through it.
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mobileStorefront",
        )

    // javaObjectType below requests the boxed type, so these adapters can carry null.
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "preferredLanguages",
        )

    // Used for both queryFacets and facets.
    private val nullableListOfStoreFacetDtoAdapter: JsonAdapter<List<StoreFacetDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StoreFacetDto::class.java),
            emptySet(),
            "queryFacets",
        )

    private val nullableStoreSortDtoAdapter: JsonAdapter<StoreSortDto?> =
        moshi.adapter(
            StoreSortDto::class.java,
            emptySet(),
            "sort",
        )

    // Used for both excludeOtherStorefronts and excludeOwnedProducts.
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "excludeOtherStorefronts",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "limit",
        )

    // Found on the first read that misses a defaulted property and reused afterwards; Volatile
    // lets other threads see the stored reference, and two threads doing the first lookup at once
    // both store an equal constructor.
    @Volatile
    private var constructorRef: Constructor<SearchStoreRequestDto>? = null

    // The capacity is the class name's length plus the 22 characters of wrapper text and closing
    // parenthesis.
    override fun toString(): String = buildString("SearchStoreRequestDto".length + 22) {
        append("GeneratedJsonAdapter(").append("SearchStoreRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchStoreRequestDto {
        var query: String? = null
        var mobileStorefront: String? = null
        var preferredLanguages: List<String>? = null
        var queryFacets: List<StoreFacetDto>? = null
        var facets: List<StoreFacetDto>? = null
        var sort: StoreSortDto? = null
        var excludeOtherStorefronts: Boolean? = null
        var excludeOwnedProducts: Boolean? = null
        var limit: Int? = null
        var next: String? = null
        // All bits start set; reading property n clears bit n, so a set bit means that parameter
        // was absent and should take its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are dropped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    query = this.nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // rather than the default.
                    mask = mask and (0xfffffffe).toInt()
                }

                1 -> {
                    // Bit 1 is never cleared because this property has no default; a JSON null
                    // fails at once instead of reaching the constructor.
                    mobileStorefront =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "mobileStorefront",
                                "mobileStorefront",
                                reader,
                            )
                }

                2 -> {
                    preferredLanguages = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (0xfffffffb).toInt()
                }

                3 -> {
                    queryFacets =
                        this.nullableListOfStoreFacetDtoAdapter.fromJson(reader)
                    mask = mask and (0xfffffff7).toInt()
                }

                4 -> {
                    facets = this.nullableListOfStoreFacetDtoAdapter.fromJson(reader)
                    mask = mask and (0xffffffef).toInt()
                }

                5 -> {
                    sort = this.nullableStoreSortDtoAdapter.fromJson(reader)
                    mask = mask and (0xffffffdf).toInt()
                }

                6 -> {
                    excludeOtherStorefronts = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (0xffffffbf).toInt()
                }

                7 -> {
                    excludeOwnedProducts = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (0xffffff7f).toInt()
                }

                8 -> {
                    limit = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (0xfffffeff).toInt()
                }

                9 -> {
                    next = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (0xfffffdff).toInt()
                }
            }
        }
        reader.endObject()
        // If all nine defaulted properties arrived, bits 0 and 2 to 9 are cleared, leaving
        // 0xfffffc02. A missing limit, for example, leaves bit 8 set and leads to the else branch.
        // An absent mobileStorefront throws missingProperty on either path.
        if (mask == (0xfffffc02).toInt()) {
            return SearchStoreRequestDto(
                query = query,
                mobileStorefront = mobileStorefront
                    ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront", reader),
                preferredLanguages = preferredLanguages,
                queryFacets = queryFacets,
                facets = facets,
                sort = sort,
                excludeOtherStorefronts = excludeOtherStorefronts,
                excludeOwnedProducts = excludeOwnedProducts,
                limit = limit,
                next = next,
            )
        } else {
            // Some properties were absent: use the synthetic defaults constructor with the presence mask
            val localConstructor: Constructor<SearchStoreRequestDto>? =
                this.constructorRef
            // The parameter types must match the defaults constructor exactly: the ten properties
            // in declaration order, then the int mask, then the marker.
            val constructor: Constructor<SearchStoreRequestDto> =
                localConstructor ?: SearchStoreRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    StoreSortDto::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    // This is stored only after a successful lookup, so a failed
                    // getDeclaredConstructor is tried again on the next read.
                    this.constructorRef = it
                }
            // The marker slot is passed null; the mask tells the constructor which arguments to
            // replace with their declared defaults.
            return constructor.newInstance(
                query,
                (mobileStorefront ?: throw Util.missingProperty("mobileStorefront", "mobileStorefront", reader)),
                preferredLanguages,
                queryFacets,
                facets,
                sort,
                excludeOtherStorefronts,
                excludeOwnedProducts,
                limit,
                next,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchStoreRequestDto?) {
        // Null values are not accepted here; callers must wrap the adapter with nullSafe to write
        // them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, even when null, so the output always lists all ten names in
        // this order if the writer keeps nulls.
        writer.name("query")
        nullableStringAdapter.toJson(writer, value.query)
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, value.mobileStorefront)
        writer.name("preferredLanguages")
        nullableListOfStringAdapter.toJson(writer, value.preferredLanguages)
        writer.name("queryFacets")
        nullableListOfStoreFacetDtoAdapter.toJson(writer, value.queryFacets)
        writer.name("facets")
        nullableListOfStoreFacetDtoAdapter.toJson(writer, value.facets)
        writer.name("sort")
        nullableStoreSortDtoAdapter.toJson(writer, value.sort)
        writer.name("excludeOtherStorefronts")
        nullableBooleanAdapter.toJson(writer, value.excludeOtherStorefronts)
        writer.name("excludeOwnedProducts")
        nullableBooleanAdapter.toJson(writer, value.excludeOwnedProducts)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
