/*
 * Converts between JSON objects and StoreProductDto using Moshi. fromJson reads keys in any order
 * into local variables through per-type delegate adapters, then builds the object, while toJson
 * writes every property back under the same key names. Seven properties are required and are
 * rejected when null or absent; the other eight may be absent, and a bitmask records which of
 * those were seen. When all eight appear, the constructor is called directly; otherwise the Kotlin
 * synthetic defaults constructor is looked up once by reflection, cached in constructorRef, and
 * given the mask so it fills the absent ones with their defaults.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class StoreProductDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreProductDto>() {
    /**
     * Key names listed in index order: selectName returns the matching index, which the when in
     * fromJson dispatches on, or -1 for any other key, so reordering this list changes which
     * branch handles each key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "productID",
            "sku",
            "title",
            "authors",
            "publishers",
            "publicationYear",
            "imageURL",
            "thumbnailURL",
            "access",
            "resourceIDs",
            "isInMobileStorefront",
            "saleInfo",
            "webStorefrontUrl",
            "priceUSD",
            "quickBuyURL",
        )

    /**
     * Shared by the five required String properties; a JSON null read through it is turned into an
     * unexpectedNull failure in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet<Annotation>(),
            "productID",
        )

    /**
     * Reads authors, publishers and resourceIDs as List<String>; a JSON null yields null instead
     * of an error.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet<Annotation>(),
            "authors",
        )

    /**
     * Used for the three optional strings, publicationYear, webStorefrontUrl and quickBuyURL, so a
     * JSON null is stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet<Annotation>(),
            "publicationYear",
        )

    private val storeProductAccessAdapter: JsonAdapter<StoreProductAccess> =
        moshi.adapter<StoreProductAccess>(
            StoreProductAccess::class.java,
            emptySet<Annotation>(),
            "access",
        )

    /**
     * Uses the boxed Boolean type so isInMobileStorefront can hold null when the JSON has null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet<Annotation>(),
            "isInMobileStorefront",
        )

    private val nullableStoreProductSaleInfoDtoAdapter: JsonAdapter<StoreProductSaleInfoDto?> =
        moshi.adapter<StoreProductSaleInfoDto?>(
            StoreProductSaleInfoDto::class.java,
            emptySet<Annotation>(),
            "saleInfo",
        )

    /**
     * priceUSD is required, so fromJson checks its decoded value for null.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter<BigDecimal>(
            BigDecimal::class.java,
            emptySet<Annotation>(),
            "priceUSD",
        )

    @Volatile
    private var constructorRef: Constructor<StoreProductDto>? = null

    /**
     * The capacity 37 is exactly the length of the returned text,
     * GeneratedJsonAdapter(StoreProductDto).
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("StoreProductDto").append(')')
        }

    /**
     * Each property starts as null so that absence can be detected after the loop; a key seen
     * twice is simply overwritten, so the last value wins.
     */
    override fun fromJson(reader: JsonReader): StoreProductDto {
        var productID: String? = null
        var sku: String? = null
        var title: String? = null
        var authors: List<String>? = null
        var publishers: List<String>? = null
        var publicationYear: String? = null
        var imageURL: String? = null
        var thumbnailURL: String? = null
        var access: StoreProductAccess? = null
        var resourceIDs: List<String>? = null
        var isInMobileStorefront: Boolean? = null
        var saleInfo: StoreProductSaleInfoDto? = null
        var webStorefrontUrl: String? = null
        var priceUSD: BigDecimal? = null
        var quickBuyURL: String? = null
        // Each bit stands for the constructor parameter at the same position, and all bits start
        // set. Reading an optional key clears its bit: for example, authors (position 3) applies
        // 0xfffffff7 to clear bit 3. Bits for required properties are never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and the value are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a required key fails here with unexpectedNull; an absent key
                    // fails later with missingProperty.
                    productID = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productID", "productID", reader)
                }

                1 -> {
                    sku = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                }

                2 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                3 -> {
                    authors = this.nullableListOfStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed through as null rather than replaced by the default.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    publishers = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    publicationYear = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    imageURL = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageURL", "imageURL", reader)
                }

                7 -> {
                    thumbnailURL = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailURL", "thumbnailURL", reader)
                }

                8 -> {
                    access = this.storeProductAccessAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access", "access", reader)
                }

                9 -> {
                    resourceIDs = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    isInMobileStorefront = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    saleInfo = this.nullableStoreProductSaleInfoDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> {
                    webStorefrontUrl = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }

                13 -> {
                    priceUSD = this.bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceUSD", "priceUSD", reader)
                }

                14 -> {
                    quickBuyURL = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffa1c7 is -1 with bits 3, 4, 5, 9, 10, 11, 12 and 14 cleared, meaning every optional
        // key was present. If, say, saleInfo and quickBuyURL are missing, bits 11 and 14 stay set,
        // mask is 0xffffe9c7, and the reflective branch runs.
        if (mask == 0xffffa1c7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StoreProductDto(
                productID = productID ?: throw Util.missingProperty("productID", "productID", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                authors = authors,
                publishers = publishers,
                publicationYear = publicationYear,
                imageURL = imageURL ?: throw Util.missingProperty("imageURL", "imageURL", reader),
                thumbnailURL = thumbnailURL ?: throw Util.missingProperty("thumbnailURL", "thumbnailURL", reader),
                access = access ?: throw Util.missingProperty("access", "access", reader),
                resourceIDs = resourceIDs,
                isInMobileStorefront = isInMobileStorefront,
                saleInfo = saleInfo,
                webStorefrontUrl = webStorefrontUrl,
                priceUSD = priceUSD ?: throw Util.missingProperty("priceUSD", "priceUSD", reader),
                quickBuyURL = quickBuyURL,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StoreProductDto> =
                this.constructorRef ?:
                    StoreProductDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        StoreProductAccess::class.java,
                        List::class.java,
                        Boolean::class.javaObjectType,
                        StoreProductSaleInfoDto::class.java,
                        String::class.java,
                        BigDecimal::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The lookup above lists the parameter types in constructor order plus Int and the
            // marker, so any change to StoreProductDto's parameters must update both that list and
            // these arguments. The trailing mask tells the synthetic constructor which parameters
            // to default, and null fills the marker slot. Required values are still checked here,
            // so a missing one throws before the constructor runs.
            val `localInstance` =
                localConstructor.newInstance(
                    productID ?: throw Util.missingProperty("productID", "productID", reader),
                    sku ?: throw Util.missingProperty("sku", "sku", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    authors,
                    publishers,
                    publicationYear,
                    imageURL ?: throw Util.missingProperty("imageURL", "imageURL", reader),
                    thumbnailURL ?: throw Util.missingProperty("thumbnailURL", "thumbnailURL", reader),
                    access ?: throw Util.missingProperty("access", "access", reader),
                    resourceIDs,
                    isInMobileStorefront,
                    saleInfo,
                    webStorefrontUrl,
                    priceUSD ?: throw Util.missingProperty("priceUSD", "priceUSD", reader),
                    quickBuyURL,
                    mask,
                    null,
                )
            return localInstance
        }
    }

    /**
     * Only non-null values are accepted; wrapping this adapter with nullSafe() handles null by
     * writing JSON null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: StoreProductDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in declaration order, optional ones included; whether a key whose
        // value is null appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("productID")
        this.stringAdapter.toJson(writer, value.productID)
        writer.name("sku")
        this.stringAdapter.toJson(writer, value.sku)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("authors")
        this.nullableListOfStringAdapter.toJson(writer, value.authors)
        writer.name("publishers")
        this.nullableListOfStringAdapter.toJson(writer, value.publishers)
        writer.name("publicationYear")
        this.nullableStringAdapter.toJson(writer, value.publicationYear)
        writer.name("imageURL")
        this.stringAdapter.toJson(writer, value.imageURL)
        writer.name("thumbnailURL")
        this.stringAdapter.toJson(writer, value.thumbnailURL)
        writer.name("access")
        this.storeProductAccessAdapter.toJson(writer, value.access)
        writer.name("resourceIDs")
        this.nullableListOfStringAdapter.toJson(writer, value.resourceIDs)
        writer.name("isInMobileStorefront")
        this.nullableBooleanAdapter.toJson(writer, value.isInMobileStorefront)
        writer.name("saleInfo")
        this.nullableStoreProductSaleInfoDtoAdapter.toJson(writer, value.saleInfo)
        writer.name("webStorefrontUrl")
        this.nullableStringAdapter.toJson(writer, value.webStorefrontUrl)
        writer.name("priceUSD")
        // The number's output form is decided by whichever BigDecimal adapter the Moshi instance
        // supplied.
        this.bigDecimalAdapter.toJson(writer, value.priceUSD)
        writer.name("quickBuyURL")
        this.nullableStringAdapter.toJson(writer, value.quickBuyURL)
        writer.endObject()
    }
}
