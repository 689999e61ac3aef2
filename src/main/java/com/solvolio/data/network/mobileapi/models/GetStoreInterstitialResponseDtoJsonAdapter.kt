/*
 * Converts JSON objects to and from GetStoreInterstitialResponseDto with Moshi. fromJson matches
 * each key against a fixed name table and decodes its value with the adapter for that field's
 * type. For each defaulted parameter it sees, it clears a bit in a mask. After the object closes
 * it checks the required fields and calls either the plain constructor or a defaults constructor
 * that is found by reflection and cached in a volatile field. toJson writes all eight fields in
 * one fixed order.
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

/**
 * A [JsonAdapter] for moshi.
 */
public class GetStoreInterstitialResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetStoreInterstitialResponseDto>() {
  /**
   * selectName returns a name's position in this table, so the when branches in fromJson must keep
   * this order: title is 0 and includedItems is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle",
      "featureList", "calloutImageURL", "productId", "sku", "priceUSD", "includedItems")

  /**
   * Shared by title, productId and sku; the trailing name only labels Moshi errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "featureList")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "priceUSD")

  private val listOfStoreInterstitialItemDtoAdapter:
      JsonAdapter<List<StoreInterstitialItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreInterstitialItemDto::class.java),
      emptySet(), "includedItems")

  /**
   * Looked up on the first read that lacks an optional key and reused afterwards. Volatile makes
   * it visible across threads, and a race between threads only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetStoreInterstitialResponseDto>? = null

  /**
   * 53 is the exact result length: 21 prefix characters, 31 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetStoreInterstitialResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetStoreInterstitialResponseDto {
    var title: String? = null
    var subtitle: String? = null
    var featureList: List<String>? = null
    var calloutImageURL: String? = null
    var productId: String? = null
    var sku: String? = null
    var priceUSD: BigDecimal? = null
    var includedItems: List<StoreInterstitialItemDto>? = null
    // All bits start set. Bit i stands for constructor parameter i, and a set bit makes the Kotlin
    // defaults constructor use that parameter's default. Reading subtitle (1), featureList (2) or
    // calloutImageURL (3) clears its bit even when the value is JSON null, so an explicit null
    // overrides the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A required key given as JSON null fails here, while an absent one fails only after
          // endObject. A repeated key keeps its last value.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          featureList = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          calloutImageURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
              "productId", reader)
        }
        5 -> {
          sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
        }
        6 -> {
          priceUSD = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceUSD",
              "priceUSD", reader)
        }
        7 -> {
          includedItems = listOfStoreInterstitialItemDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("includedItems", "includedItems", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 has only bits 1 to 3 cleared, meaning all three optional keys appeared. JSON with
    // subtitle alone leaves 0xfffffffd, which takes the reflective branch and gives featureList
    // and calloutImageURL their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return GetStoreInterstitialResponseDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle,
        featureList = featureList,
        calloutImageURL = calloutImageURL,
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
        priceUSD = priceUSD ?: throw Util.missingProperty("priceUSD", "priceUSD", reader),
        includedItems = includedItems ?: throw Util.missingProperty("includedItems",
            "includedItems", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments") this.constructorRef =
          (this.constructorRef ?: GetStoreInterstitialResponseDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, List::class.java, String::class.java, String::class.java,
              String::class.java, BigDecimal::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the int mask and a null marker. The
      // types looked up above must match, or getDeclaredConstructor throws NoSuchMethodException.
      val result = constructorRef!!.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle,
          featureList,
          calloutImageURL,
          productId ?: throw Util.missingProperty("productId", "productId", reader),
          sku ?: throw Util.missingProperty("sku", "sku", reader),
          priceUSD ?: throw Util.missingProperty("priceUSD", "priceUSD", reader),
          includedItems ?: throw Util.missingProperty("includedItems", "includedItems", reader),
          mask0,
          /*DefaultConstructorMarker*/null)
      return result
    }
  }

  /**
   * Null optional fields are still handed to their adapters; the writer's serializeNulls setting
   * decides whether those pairs are emitted.
   */
  override fun toJson(
    writer: JsonWriter,
    value_: GetStoreInterstitialResponseDto?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("featureList")
    nullableListOfStringAdapter.toJson(writer, value_.featureList)
    writer.name("calloutImageURL")
    nullableStringAdapter.toJson(writer, value_.calloutImageURL)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("sku")
    stringAdapter.toJson(writer, value_.sku)
    writer.name("priceUSD")
    bigDecimalAdapter.toJson(writer, value_.priceUSD)
    writer.name("includedItems")
    listOfStoreInterstitialItemDtoAdapter.toJson(writer, value_.includedItems)
    writer.endObject()
  }
}
