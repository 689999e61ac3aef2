/*
 * Reads and writes StorePromotionItemDto as a JSON object with six named keys, using a String
 * adapter for id, one nullable String adapter for the three text fields and one StoreQueryDto
 * adapter for query and seeAllQuery. fromJson gathers values into locals and clears one mask bit
 * for each optional key it meets. It then builds the object with the primary constructor when
 * every optional key appeared, or otherwise with a cached default-argument constructor so that
 * absent fields take their declared defaults. toJson passes all six properties to the writer in
 * the options order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StorePromotionItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StorePromotionItemDto>() {
  /**
   * The position of each name is the index selectName returns, and it must match the when branches
   * in fromJson: 0 is id through 5 is seeAllQuery.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "imageURL",
      "promotionDescription", "query", "seeAllQuery")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableStoreQueryDtoAdapter: JsonAdapter<StoreQueryDto?> =
      moshi.adapter(StoreQueryDto::class.java, emptySet(), "query")

  @Volatile
  private var constructorRef: Constructor<StorePromotionItemDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StorePromotionItemDto").append(')')
    }

  override fun fromJson(reader: JsonReader): StorePromotionItemDto {
    var id: String? = null
    var title: String? = null
    var imageURL: String? = null
    var promotionDescription: String? = null
    var query: StoreQueryDto? = null
    var seeAllQuery: StoreQueryDto? = null
    // Every bit starts set; reading title through seeAllQuery clears bits 1 to 5, and bit 0 for
    // the required id is never touched.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here at once, while an id key that never appears is reported
        // after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          imageURL = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          promotionDescription = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          query = nullableStoreQueryDtoAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          seeAllQuery = nullableStoreQueryDtoAdapter.fromJson(reader)
          mask = mask and 0x00000020.inv()
        }
        -1 -> {
          // selectName does not consume an unknown name, so both the name and its value are
          // skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is -1 with bits 1 to 5 (0x3e) cleared, meaning every optional key was present,
    // even if its value was null, so no defaults are needed.
    if (mask == 0xffffffc1.toInt()) {
      return StorePromotionItemDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        imageURL = imageURL,
        promotionDescription = promotionDescription,
        query = query,
        seeAllQuery = seeAllQuery
      )
    }
    // Example: JSON holding only id and title leaves mask at 0xfffffffd, so bits 2 to 5 stay set
    // and the constructor uses defaults for imageURL, promotionDescription, query and seeAllQuery.
    @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StorePromotionItemDto> =
        this.constructorRef ?:
        StorePromotionItemDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, StoreQueryDto::class.java,
        StoreQueryDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also {
      this.constructorRef = it
    }
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      title,
      imageURL,
      promotionDescription,
      query,
      seeAllQuery,
      mask,
      null
    )
  }

  /**
   * A null value throws instead of writing JSON null, and a repeated call always produces the keys
   * in the same order.
   */
  override fun toJson(writer: JsonWriter, value_: StorePromotionItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("imageURL")
    nullableStringAdapter.toJson(writer, value_.imageURL)
    writer.name("promotionDescription")
    nullableStringAdapter.toJson(writer, value_.promotionDescription)
    writer.name("query")
    nullableStoreQueryDtoAdapter.toJson(writer, value_.query)
    writer.name("seeAllQuery")
    nullableStoreQueryDtoAdapter.toJson(writer, value_.seeAllQuery)
    writer.endObject()
  }
}
