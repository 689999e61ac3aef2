/*
 * Reads and writes StoreConfigurationDto as a JSON object with four keys, handing each value to a
 * nested adapter obtained from Moshi at construction. fromJson reads the object once, keeping each
 * recognized value in a local and clearing one bit of mask0 for each of the first three keys it
 * sees. checkForSubscriptionPriceChange has no bit and must be present and non-null. When all
 * three bits are cleared the primary constructor is called directly; otherwise the cached defaults
 * constructor receives the mask, so Kotlin fills in defaults for absent keys.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreConfigurationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreConfigurationDto>() {
  /**
   * The key order fixes the indices selectName returns: 0 sections, 1 upsellMessages, 2
   * multiTierMarketingInfos, 3 checkForSubscriptionPriceChange, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sections", "upsellMessages",
      "multiTierMarketingInfos", "checkForSubscriptionPriceChange")

  private val nullableListOfStoreSectionDtoAdapter:
      JsonAdapter<List<StoreSectionDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      StoreSectionDto::class.java), emptySet(), "sections")

  private val nullableFeatureUpsellMessagesDtoAdapter:
      JsonAdapter<FeatureUpsellMessagesDto?> =
      moshi.adapter(FeatureUpsellMessagesDto::class.java, emptySet(), "upsellMessages")

  private val nullableMapOfStringListOfStoreMarketingInfoDtoAdapter:
      JsonAdapter<Map<String, List<StoreMarketingInfoDto>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, StoreMarketingInfoDto::class.java)), emptySet(),
      "multiTierMarketingInfos")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "checkForSubscriptionPriceChange")

  /**
   * Cached defaults constructor, looked up on the first read that needs it; concurrent first reads
   * may each look it up, and any result is usable.
   */
  @Volatile
  private var constructorRef: Constructor<StoreConfigurationDto>? = null

  /**
   * Capacity 43 equals the length of the built text, so the builder never grows.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StoreConfigurationDto").append(')') }

  override fun fromJson(reader: JsonReader): StoreConfigurationDto {
    // All bits start set; bits 0 to 2 stand for sections, upsellMessages and
    // multiTierMarketingInfos, and a set bit means the default is used.
    var mask0 = -1
    reader.beginObject()
    var sections: List<StoreSectionDto>? = null
    var upsellMessages: FeatureUpsellMessagesDto? = null
    var multiTierMarketingInfos: Map<String, List<StoreMarketingInfoDto>>? = null
    var checkForSubscriptionPriceChange: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its whole value, nested or not.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sections = nullableListOfStoreSectionDtoAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so null is passed instead of the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          upsellMessages = nullableFeatureUpsellMessagesDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          multiTierMarketingInfos = nullableMapOfStringListOfStoreMarketingInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          checkForSubscriptionPriceChange = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("checkForSubscriptionPriceChange",
              "checkForSubscriptionPriceChange", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has only bits 0 to 2 cleared, so every defaulted key was present. For example,
    // JSON with only sections and the boolean leaves mask0 at 0xfffffffe and falls to the else
    // branch, where upsellMessages and multiTierMarketingInfos take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return StoreConfigurationDto(
        sections = sections,
        upsellMessages = upsellMessages,
        multiTierMarketingInfos = multiTierMarketingInfos,
        checkForSubscriptionPriceChange = checkForSubscriptionPriceChange ?: throw
            Util.missingProperty("checkForSubscriptionPriceChange",
            "checkForSubscriptionPriceChange", reader)
      )
    } else {
      // This signature matches the Kotlin synthetic constructor: the four properties, then the Int
      // mask and a DefaultConstructorMarker slot that receives null.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StoreConfigurationDto> =
          this.constructorRef ?:
          StoreConfigurationDto::class.java.getDeclaredConstructor(
          List::class.java, FeatureUpsellMessagesDto::class.java, Map::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        sections,
        upsellMessages,
        multiTierMarketingInfos,
        checkForSubscriptionPriceChange ?: throw Util.missingProperty("checkForSubscriptionPriceChange",
            "checkForSubscriptionPriceChange", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StoreConfigurationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether a null is emitted or omitted is
    // left to the writer's settings.
    writer.beginObject()
    writer.name("sections")
    nullableListOfStoreSectionDtoAdapter.toJson(writer, value_.sections)
    writer.name("upsellMessages")
    nullableFeatureUpsellMessagesDtoAdapter.toJson(writer, value_.upsellMessages)
    writer.name("multiTierMarketingInfos")
    nullableMapOfStringListOfStoreMarketingInfoDtoAdapter.toJson(writer,
        value_.multiTierMarketingInfos)
    writer.name("checkForSubscriptionPriceChange")
    booleanAdapter.toJson(writer, value_.checkForSubscriptionPriceChange)
    writer.endObject()
  }
}
