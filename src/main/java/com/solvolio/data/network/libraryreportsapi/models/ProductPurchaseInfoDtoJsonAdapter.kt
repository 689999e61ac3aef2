/*
 * Converts ProductPurchaseInfoDto to and from JSON; productId and skuId are required, while the
 * last three fields may be absent or null. fromJson records which optional keys it saw in a
 * bitmask. From that mask it either calls the constructor directly or reflectively calls the
 * constructor that fills in defaults for unseen keys. That constructor is looked up on first need
 * and cached in a field shared by all calls on this adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProductPurchaseInfoDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductPurchaseInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productId", "skuId", "pricing",
      "addToCartUri", "quickBuyUri")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * No null check follows reads through this adapter or the nullable string adapter, so a JSON
   * null is stored as null.
   */
  private val nullableProductPricingDtoAdapter: JsonAdapter<ProductPricingDto?> =
      moshi.adapter(ProductPricingDto::class.java, emptySet(), "pricing")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "addToCartUri")

  @Volatile
  private var constructorRef: Constructor<ProductPurchaseInfoDto>? = null

  /**
   * Capacity 44 matches the result: 21 prefix characters, 22 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProductPurchaseInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProductPurchaseInfoDto {
    var productId: String
    var skuId: String
    var pricing: ProductPricingDto?
    var addToCartUri: String?
    var quickBuyUri: String?
    reader.beginObject()
    // Starts with every bit set; reading pricing, addToCartUri or quickBuyUri clears bit 2, 3 or
    // 4, even when the value read is null.
    var mask = 0xffffffff.toInt()
    var productId0: String? = null
    var skuId0: String? = null
    var pricing0: ProductPricingDto? = null
    var addToCartUri0: String? = null
    var quickBuyUri0: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId0 = stringAdapter.fromJson(reader)
          if (productId0 == null) {
              throw Util.unexpectedNull("productId", "productId", reader)
          }
        }
        1 -> {
          skuId0 = stringAdapter.fromJson(reader)
          if (skuId0 == null) {
              throw Util.unexpectedNull("skuId", "skuId", reader)
          }
        }
        2 -> {
          pricing0 = nullableProductPricingDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          addToCartUri0 = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          quickBuyUri0 = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is every bit set except 2, 3 and 4, so this branch runs only when all three
    // optional keys were read and every argument comes from the JSON.
    if (mask == 0xffffffe3.toInt()) {
      // All parameters with defaults are absent, we can use the constructor with default
      // arguments.
      productId = productId0 ?: throw Util.missingProperty("productId", "productId", reader)
      skuId = skuId0 ?: throw Util.missingProperty("skuId", "skuId", reader)
      return ProductPurchaseInfoDto(
          productId = productId,
          skuId = skuId,
          pricing = pricing0,
          addToCartUri = addToCartUri0,
          quickBuyUri = quickBuyUri0
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProductPurchaseInfoDto> =
          this.constructorRef ?:
              ProductPurchaseInfoDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, ProductPricingDto::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // In this branch the required ids are checked only after the constructor lookup, so a
      // missing productId still triggers that lookup first.
      productId = productId0 ?: throw Util.missingProperty("productId", "productId", reader)
      skuId = skuId0 ?: throw Util.missingProperty("skuId", "skuId", reader)
      // Example: with only pricing present, mask is 0xfffffffb; bits 3 and 4 are still set, so the
      // constructor uses the declared defaults for addToCartUri and quickBuyUri and ignores the
      // null locals passed there. The trailing null fills the marker parameter.
      return localConstructor.newInstance(productId, skuId, pricing0, addToCartUri0, quickBuyUri0,
          mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: ProductPurchaseInfoDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("skuId")
    stringAdapter.toJson(writer, value.skuId)
    writer.name("pricing")
    // Null fields still pass through the nullable adapter; whether a null value and its key appear
    // in the output depends on the writer's serializeNulls setting.
    nullableProductPricingDtoAdapter.toJson(writer, value.pricing)
    writer.name("addToCartUri")
    nullableStringAdapter.toJson(writer, value.addToCartUri)
    writer.name("quickBuyUri")
    nullableStringAdapter.toJson(writer, value.quickBuyUri)
    writer.endObject()
  }
}
