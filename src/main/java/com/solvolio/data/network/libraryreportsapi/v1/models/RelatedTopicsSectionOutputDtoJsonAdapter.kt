/*
 * Converts RelatedTopicsSectionOutputDto to and from a JSON object with the keys
 * "subscriptionUpsell" and "items", handing each value to a delegate adapter obtained once from
 * the Moshi instance. While reading, fromJson clears one bit of a mask for each known key it
 * meets. If both keys appeared, it calls the constructor directly. Otherwise it calls the
 * synthetic defaults constructor by reflection, passing the mask so that absent properties take
 * their declared defaults. The reflected constructor is cached in a volatile field that all calls
 * share.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*
import com.solvolio.data.network.libraryreportsapi.models.SectionItemDto

@Suppress("DEPRECATION", "UNUSED_PARAMETER")
public class RelatedTopicsSectionOutputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedTopicsSectionOutputDto>() {
  /**
   * Index order matters: selectName returns 0 for subscriptionUpsell and 1 for items, matching the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsell", "items")

  private val nullableSubscriptionUpsellDtoAdapter: JsonAdapter<SubscriptionUpsellDto?> =
      moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(), "subscriptionUpsell")

  private val nullableListOfSectionItemDtoAdapter: JsonAdapter<List<SectionItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionItemDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<RelatedTopicsSectionOutputDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RelatedTopicsSectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): RelatedTopicsSectionOutputDto? {
    var subscriptionUpsell: SubscriptionUpsellDto? = null
    var items: List<SectionItemDto>? = null
    // Starts with all bits set. Bit 0 tracks subscriptionUpsell and bit 1 tracks items. For
    // example, JSON holding only items ends with the mask at 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)

          // The bit is cleared even when the JSON value is null, so an explicit null replaces the
          // default rather than falling back to it.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          items = nullableListOfSectionItemDtoAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared, so every property came from the JSON.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RelatedTopicsSectionOutputDto(
        subscriptionUpsell = subscriptionUpsell,
        items = items
      )
    } else {
      // The mask's set bits tell the synthetic constructor which parameters to replace with
      // defaults. With the mask at 0xfffffffd, subscriptionUpsell gets its default.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<RelatedTopicsSectionOutputDto> =
          this.constructorRef ?:
          RelatedTopicsSectionOutputDto::class.java.getDeclaredConstructor(SubscriptionUpsellDto::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
      return localConstructor.newInstance(
        subscriptionUpsell,
        items,
        mask0,
        null
      )
    }
  }

  /**
   * Writes both names on every call, passing each possibly-null value to its delegate adapter.
   */
  override fun toJson(writer: JsonWriter, value_: RelatedTopicsSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionUpsell")
    nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
    writer.name("items")
    nullableListOfSectionItemDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
