/*
 * Reads and writes StorePromotionSectionDto as a JSON object whose only recognised key is items,
 * decoding each element through the item adapter by way of a List adapter. fromJson tracks one
 * mask bit to choose between the primary constructor and a cached default-argument constructor.
 * toJson writes the items property and nothing else.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StorePromotionSectionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StorePromotionSectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * The parameterized List<StorePromotionItemDto> type makes moshi resolve a list adapter whose
   * elements go through the StorePromotionItemDto adapter.
   */
  private val nullableListOfStorePromotionItemDtoAdapter:
      JsonAdapter<List<StorePromotionItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StorePromotionItemDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<StorePromotionSectionDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("StorePromotionSectionDto").append(')')
    }

  override fun fromJson(reader: JsonReader): StorePromotionSectionDto {
    var items: List<StorePromotionItemDto>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfStorePromotionItemDtoAdapter.fromJson(reader)
          // Assigning the constant gives the same result as clearing bit 0, because only one bit
          // is tracked; a repeated items key just overwrites the list.
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If items never appeared, mask stays -1 and bit 0 tells the constructor to apply the declared
    // default, null, so a missing key and an explicit null both end as null.
    if (mask == 0xfffffffe.toInt()) {
      return StorePromotionSectionDto(
        items = items
      )
    }
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StorePromotionSectionDto> =
        this.constructorRef ?:
        StorePromotionSectionDto::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    return localConstructor.newInstance(
      items,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: StorePromotionSectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfStorePromotionItemDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
