/*
 * Reads and writes BookstoreProductPricingDto as a JSON object through Moshi. The four price
 * strings go through one shared String adapter and the two flags through one shared Boolean
 * adapter. fromJson tracks in a bit mask which of the six keys appeared, then uses it to pick the
 * direct constructor or a default-argument constructor that is found by reflection and cached on
 * the instance. toJson writes all six names in a fixed order, whether or not their values are
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "LocalVariableName",
    "RedundantExplicitType", "PrivatePropertyName")
public class BookstoreProductPricingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookstoreProductPricingDto>() {
  /**
   * The index order here matches the when branches and mask bits 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("retailPrice", "userPrice",
      "usdUserPrice", "savings", "hasNonUsdPreferredCurrency", "hasDiscountedPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "retailPrice")

  /**
   * Boolean::class.javaObjectType requests the boxed Boolean adapter, which can return null,
   * rather than the primitive one.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasNonUsdPreferredCurrency")

  /**
   * 48 is 21 prefix characters plus 26 for the class name plus 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BookstoreProductPricingDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<BookstoreProductPricingDto>? = null

  public override fun fromJson(reader: JsonReader): BookstoreProductPricingDto {
    var retailPrice: String? = null
    var userPrice: String? = null
    var usdUserPrice: String? = null
    var savings: String? = null
    var hasNonUsdPreferredCurrency: Boolean? = null
    var hasDiscountedPrice: Boolean? = null
    // Each property that is read clears its bit, from bit 0 for retailPrice to bit 5 for
    // hasDiscountedPrice; a duplicate key overwrites the earlier value and leaves the bit cleared.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          retailPrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userPrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          usdUserPrice = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          savings = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          hasNonUsdPreferredCurrency = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          hasDiscountedPrice = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the low six bits cleared, so every key was present and no defaults
    // are needed.
    if (mask0 == 0xffffffc0.toInt()) {
      return BookstoreProductPricingDto(
        retailPrice = retailPrice,
        userPrice = userPrice,
        usdUserPrice = usdUserPrice,
        savings = savings,
        hasNonUsdPreferredCurrency = hasNonUsdPreferredCurrency,
        hasDiscountedPrice = hasDiscountedPrice,
      )
    } else {
      // Example: JSON with only savings and hasDiscountedPrice gives mask0 = 0xffffffd7. Bits 0,
      // 1, 2 and 4 stay set, so retailPrice, userPrice, usdUserPrice and
      // hasNonUsdPreferredCurrency take their null defaults.
      val localConstructorRef = this.constructorRef
      val constructorRef =
          localConstructorRef ?:
              BookstoreProductPricingDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructorRef.newInstance(retailPrice, userPrice, usdUserPrice, savings,
          hasNonUsdPreferredCurrency, hasDiscountedPrice, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BookstoreProductPricingDto?) {
    // Only non-null values are accepted; wrap the adapter with nullSafe to write a nullable value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("retailPrice")
    nullableStringAdapter.toJson(writer, value_.retailPrice)

    writer.name("userPrice")
    nullableStringAdapter.toJson(writer, value_.userPrice)

    writer.name("usdUserPrice")
    nullableStringAdapter.toJson(writer, value_.usdUserPrice)

    writer.name("savings")
    nullableStringAdapter.toJson(writer, value_.savings)

    writer.name("hasNonUsdPreferredCurrency")
    nullableBooleanAdapter.toJson(writer, value_.hasNonUsdPreferredCurrency)

    writer.name("hasDiscountedPrice")
    nullableBooleanAdapter.toJson(writer, value_.hasDiscountedPrice)

    writer.endObject()
  }
}
