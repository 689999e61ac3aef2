/*
 * Converts between a JSON object and SearchStoreResponseDto with Moshi, passing each field to a
 * child adapter built once in the constructor. fromJson reads keys in any order and rejects a null
 * or missing products or total. It also records in a bitmask whether facets and next appeared. If
 * both appeared it calls the constructor directly; otherwise it calls the Kotlin defaults
 * constructor by reflection, cached in constructorRef, so absent fields take their declared
 * defaults.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchStoreResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchStoreResponseDto>() {

    /**
     * selectName returns indexes 0 to 3 from this list, and those are the case labels in fromJson,
     * so the order of these names must match those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products", "facets", "next", "total")

    private val listOfStoreProductDtoAdapter: JsonAdapter<List<StoreProductDto>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, StoreProductDto::class.java),
        emptySet(), "products"
    )
    private val nullableListOfStoreFacetDtoAdapter: JsonAdapter<List<StoreFacetDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, StoreFacetDto::class.java),
        emptySet(), "facets"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "next")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<SearchStoreResponseDto>? = null

    override fun toString(): String {
        return StringBuilder("GeneratedJsonAdapter(").let { sb ->
            sb.append("SearchStoreResponseDto")
            sb.append(')')
            sb
        }.toString()
    }

    override fun fromJson(reader: JsonReader): SearchStoreResponseDto {
        var products: List<StoreProductDto>? = null
        var facets: List<StoreFacetDto>? = null
        var next: String? = null
        var total: Long? = null
        // Starts with every bit set. Reading facets clears bit 1 and reading next clears bit 2,
        // even when the JSON value is null, so an explicit null counts as present.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // products
                    products = listOfStoreProductDtoAdapter.fromJson(reader)
                    // A JSON null for products fails here, while a products key that never appears
                    // fails later, when the DTO is built.
                    if (products == null) {
                        throw Util.unexpectedNull("products", "products", reader)
                    }
                }

                1 -> {
                    // facets
                    facets = nullableListOfStoreFacetDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    // next
                    next = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    // total
                    total = longAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips an unknown key together with its whole value, nested content included,
                    // so extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is every bit set except bits 1 and 2, which happens only when both facets and
        // next were read. For example, with only facets read the mask is 0xfffffffd and the
        // reflective path runs.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SearchStoreResponseDto(
                products = products ?: throw Util.missingProperty("products", "products", reader),
                facets = facets,
                next = next,
                total = total ?: throw Util.missingProperty("total", "total", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchStoreResponseDto> = this.constructorRef ?:
                SearchStoreResponseDto::class.java.getDeclaredConstructor(
                        MutableList::class.java,
                        List::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask and a null marker go last. In Kotlin's defaults constructor each set bit
            // makes the matching parameter use its default, so a missing next takes its declared
            // default instead of the null held here.
            return localConstructor.newInstance(
                products ?: throw Util.missingProperty("products", "products", reader),
                facets, // default: null
                next, // default: null
                total ?: throw Util.missingProperty("total", "total", reader),
                mask,
                null
            )
        }
    }

    /**
     * A null DTO throws instead of being written as JSON null; facets and next may still be null
     * and go to their nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: SearchStoreResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        listOfStoreProductDtoAdapter.toJson(writer, value_.products)
        writer.name("facets")
        nullableListOfStoreFacetDtoAdapter.toJson(writer, value_.facets)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.name("total")
        longAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
