/*
 * Converts StoreSectionDto to and from JSON with Moshi; kind is required and the five section
 * objects are optional. fromJson reads keys in any order and tracks which optional keys appeared
 * in a bit mask. It builds through the primary constructor when all of them appeared, and through
 * the cached reflective defaults constructor otherwise. A missing or null kind makes the read
 * fail, and toJson writes all six keys in a fixed order.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*

public class StoreSectionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoreSectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "promotion", "category",
      "interstitial", "list", "subscription")

  // This adapter is non-nullable because kind has no default, so fromJson rejects a JSON null for
  // kind instead of passing it on.
  private val storeSectionKindAdapter: JsonAdapter<StoreSectionKind> =
      moshi.adapter(StoreSectionKind::class.java, emptySet(), "kind")

  private val nullableStorePromotionSectionDtoAdapter: JsonAdapter<StorePromotionSectionDto?> =
      moshi.adapter(StorePromotionSectionDto::class.java, emptySet(), "promotion")

  private val nullableStoreCategorySectionDtoAdapter: JsonAdapter<StoreCategorySectionDto?> =
      moshi.adapter(StoreCategorySectionDto::class.java, emptySet(), "category")

  private val nullableStoreInterstitialSectionDtoAdapter:
      JsonAdapter<StoreInterstitialSectionDto?> =
      moshi.adapter(StoreInterstitialSectionDto::class.java, emptySet(), "interstitial")

  private val nullableStoreListSectionDtoAdapter: JsonAdapter<StoreListSectionDto?> =
      moshi.adapter(StoreListSectionDto::class.java, emptySet(), "list")

  private val nullableStoreSubscriptionSectionDtoAdapter: JsonAdapter<StoreSubscriptionSectionDto?>
      = moshi.adapter(StoreSubscriptionSectionDto::class.java, emptySet(), "subscription")

  // Caches the reflective constructor lookup so later reads reuse it; concurrent first reads may
  // each look it up and store an equal constructor.
  @Volatile
  private var constructorRef: Constructor<StoreSectionDto>? = null

  // Capacity 37 is the exact length of the built text.
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StoreSectionDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): StoreSectionDto {
    // Bit 0 belongs to kind and is never cleared, because kind is checked separately. Bits 1 to 5
    // are cleared as promotion through subscription are read.
    var mask = -1
    var kind: StoreSectionKind? = null
    var promotion: StorePromotionSectionDto? = null
    var category: StoreCategorySectionDto? = null
    var interstitial: StoreInterstitialSectionDto? = null
    var `list`: StoreListSectionDto? = null
    var subscription: StoreSubscriptionSectionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Throws on an explicit JSON null, which is a different error from the missingProperty
          // error raised later when the key is absent.
          kind = storeSectionKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
              "kind", reader)
        }
        1 -> {
          promotion = nullableStorePromotionSectionDtoAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          category = nullableStoreCategorySectionDtoAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          interstitial = nullableStoreInterstitialSectionDtoAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          `list` = nullableStoreListSectionDtoAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          subscription = nullableStoreSubscriptionSectionDtoAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is the starting mask with bits 1 to 5 cleared and bit 0 left set, so it matches
    // once all five optional keys were seen. For example, JSON with only kind and list gives
    // 0xffffffef, which takes the reflective path.
    return if (mask == 0xffffffc1.toInt()) {
      StoreSectionDto(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        promotion = promotion,
        category = category,
        interstitial = interstitial,
        `list` = `list`,
        subscription = subscription
      )
    } else {
      val localConstructor = constructorRef ?: StoreSectionDto::class.java.getDeclaredConstructor(
          StoreSectionKind::class.java, StorePromotionSectionDto::class.java,
          StoreCategorySectionDto::class.java, StoreInterstitialSectionDto::class.java,
          StoreListSectionDto::class.java, StoreSubscriptionSectionDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it
        }
      // Bits still set in mask make the constructor use the declared null defaults for those
      // sections.
      localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          promotion,
          category,
          interstitial,
          `list`,
          subscription,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: StoreSectionDto?): Unit {
    // A null value throws here instead of being written; wrapping the adapter with nullSafe
    // handles that case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    storeSectionKindAdapter.toJson(writer, value.kind)
    writer.name("promotion")
    nullableStorePromotionSectionDtoAdapter.toJson(writer, value.promotion)
    writer.name("category")
    nullableStoreCategorySectionDtoAdapter.toJson(writer, value.category)
    writer.name("interstitial")
    nullableStoreInterstitialSectionDtoAdapter.toJson(writer, value.interstitial)
    writer.name("list")
    nullableStoreListSectionDtoAdapter.toJson(writer, value.`list`)
    writer.name("subscription")
    nullableStoreSubscriptionSectionDtoAdapter.toJson(writer, value.subscription)
    writer.endObject()
  }
}
