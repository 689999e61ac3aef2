/*
 * Reads and writes the QuestionsToAskSectionOutputDto JSON object with subscriptionUpsell, items
 * and next keys. Each value goes through its own delegate adapter, resolved once from Moshi when
 * the adapter is built. fromJson clears one mask bit per key it reads. If all three appear, it
 * calls the constructor directly. Otherwise it uses the synthetic default-arguments constructor,
 * found by reflection and kept in a volatile field.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * { // QuestionsToAskSectionOutput
 *   subscriptionUpsell = SubscriptionUpsell
 *   items = List of QuestionsToAskItem
 *   next = string
 * }
 * ```
 */
public class QuestionsToAskSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuestionsToAskSectionOutputDto>() {
  /**
   * selectName maps these keys to indexes 0, 1 and 2, which the branches in fromJson use.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsell", "items",
      "next")

  private val nullableSubscriptionUpsellDtoAdapter: JsonAdapter<SubscriptionUpsellDto?> =
      moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(), "subscriptionUpsell")

  /**
   * Types.newParameterizedType keeps the element type, so each list entry is decoded as a
   * QuestionsToAskItemDto.
   */
  private val nullableListOfQuestionsToAskItemDtoAdapter:
      JsonAdapter<List<QuestionsToAskItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionsToAskItemDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<QuestionsToAskSectionOutputDto>? = null

  override fun fromJson(reader: JsonReader): QuestionsToAskSectionOutputDto {
    var subscriptionUpsell: SubscriptionUpsellDto? = null
    var items: List<QuestionsToAskItemDto>? = null
    var next: String? = null
    // Bits 0x1, 0x2 and 0x4 stand for subscriptionUpsell, items and next. A bit that stays set
    // means the key was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          items = nullableListOfQuestionsToAskItemDtoAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"items":[]} the mask is ~0x2, not ~0x7, so the default-arguments constructor fills in
    // the other two fields.
    if (mask == 0x7.inv()) {
      return QuestionsToAskSectionOutputDto(
          subscriptionUpsell = subscriptionUpsell,
          items = items,
          next = next,
      )
    } else {
      // The parameter types must match the synthetic constructor: the three fields, then the int
      // mask and the marker type.
      val localConstructor: Constructor<QuestionsToAskSectionOutputDto> = this.constructorRef ?:
          QuestionsToAskSectionOutputDto::class.java.getDeclaredConstructor(SubscriptionUpsellDto::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          subscriptionUpsell,
          items,
          next,
          mask,
          null,
      )
    }
  }

  /**
   * A null top-level value throws, so callers that need nulls wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: QuestionsToAskSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null field reaches the output depends on the writer's serializeNulls setting.
    writer.name("subscriptionUpsell")
    nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
    writer.name("items")
    nullableListOfQuestionsToAskItemDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }

  /**
   * The capacity of 52 equals the length of the resulting text.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("QuestionsToAskSectionOutputDto").append(')') }
}
