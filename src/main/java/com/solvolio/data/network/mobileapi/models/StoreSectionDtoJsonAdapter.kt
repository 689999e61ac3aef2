/*
 * Converts StoreSectionDto to and from JSON with Moshi. fromJson reads names in any order and
 * matches them through options. It hands each value to a per-type adapter that is built once when
 * the adapter is created, and it skips unknown names. A bit mask records which optional names
 * appeared. If all of them appeared, fromJson calls the data class constructor directly; otherwise
 * it calls a defaults constructor found by reflection and cached in constructorRef. toJson writes
 * all six fields in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreSectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoreSectionDto>() {
    /**
     * selectName returns the index of a name in this list, or -1 for any other name, so this order
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "promotion",
            "category", "interstitial", "list", "subscription")

    private val storeSectionKindAdapter: JsonAdapter<StoreSectionKind> =
            moshi.adapter(StoreSectionKind::class.java, emptySet(), "kind")

    private val nullableStorePromotionSectionDtoAdapter:
            JsonAdapter<StorePromotionSectionDto?> =
            moshi.adapter(StorePromotionSectionDto::class.java, emptySet(), "promotion")

    private val nullableStoreCategorySectionDtoAdapter:
            JsonAdapter<StoreCategorySectionDto?> =
            moshi.adapter(StoreCategorySectionDto::class.java, emptySet(), "category")

    private val nullableStoreInterstitialSectionDtoAdapter:
            JsonAdapter<StoreInterstitialSectionDto?> =
            moshi.adapter(StoreInterstitialSectionDto::class.java, emptySet(), "interstitial")

    private val nullableStoreListSectionDtoAdapter:
            JsonAdapter<StoreListSectionDto?> =
            moshi.adapter(StoreListSectionDto::class.java, emptySet(), "list")

    private val nullableStoreSubscriptionSectionDtoAdapter:
            JsonAdapter<StoreSubscriptionSectionDto?> =
            moshi.adapter(StoreSubscriptionSectionDto::class.java, emptySet(), "subscription")

    @Volatile
    private var constructorRef: Constructor<StoreSectionDto>? = null

    /**
     * Capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StoreSectionDto").append(')') }

    override fun fromJson(reader: JsonReader): StoreSectionDto {
        var kind: StoreSectionKind? = null
        var promotion: StorePromotionSectionDto? = null
        var category: StoreCategorySectionDto? = null
        var interstitial: StoreInterstitialSectionDto? = null
        var list: StoreListSectionDto? = null
        var subscription: StoreSubscriptionSectionDto? = null
        // The mask starts with all 32 bits set. Bits 1 to 5 stand for promotion through
        // subscription in constructor order and are cleared as each name is read; bit 0 belongs to
        // kind, which has no default, and is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = storeSectionKindAdapter.fromJson(reader)
                    if (kind == null) {
                        // An explicit JSON null for kind is rejected here, while a missing kind is
                        // only caught when the object is built.
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                }
                1 -> {
                    promotion = nullableStorePromotionSectionDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so the constructor
                    // receives that null rather than its default; for these fields both are null.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    category = nullableStoreCategorySectionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    interstitial = nullableStoreInterstitialSectionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    list = nullableStoreListSectionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    subscription = nullableStoreSubscriptionSectionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC1 is -1 with bits 1 to 5 cleared, so this direct path runs only when all five
        // optional names were present; toInt is needed because the hex literal is a Long.
        if (mask0 == 0xFFFFFFC1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return StoreSectionDto(
                    kind = kind ?: throw Util.missingProperty("kind", "kind", reader), promotion =
                    promotion, category = category, interstitial = interstitial, list = list,
                    subscription = subscription)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StoreSectionDto> = this.constructorRef ?:
                    StoreSectionDto::class.java.getDeclaredConstructor(StoreSectionKind::class.java,
                    StorePromotionSectionDto::class.java, StoreCategorySectionDto::class.java,
                    StoreInterstitialSectionDto::class.java, StoreListSectionDto::class.java,
                    StoreSubscriptionSectionDto::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // Set bits in mask0 tell the defaults constructor which parameters take their declared
            // defaults, and the trailing null fills the marker parameter. For example,
            // {"kind":"list","list":{}} leaves mask0 at 0xFFFFFFEF, so promotion, category,
            // interstitial and subscription get their defaults.
            return localConstructor.newInstance(
                    kind ?: throw Util.missingProperty("kind", "kind", reader), promotion, category,
                    interstitial, list, subscription, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoreSectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written on every call, null fields included, in the same order as
        // options.
        writer.beginObject()
        writer.name("kind")
        storeSectionKindAdapter.toJson(writer, value_.kind)
        writer.name("promotion")
        nullableStorePromotionSectionDtoAdapter.toJson(writer, value_.promotion)
        writer.name("category")
        nullableStoreCategorySectionDtoAdapter.toJson(writer, value_.category)
        writer.name("interstitial")
        nullableStoreInterstitialSectionDtoAdapter.toJson(writer, value_.interstitial)
        writer.name("list")
        nullableStoreListSectionDtoAdapter.toJson(writer, value_.list)
        writer.name("subscription")
        nullableStoreSubscriptionSectionDtoAdapter.toJson(writer, value_.subscription)
        writer.endObject()
    }
}
