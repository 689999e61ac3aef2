/*
 * Converts ProductPricingDto to and from a JSON object with seven required keys: three numbers go
 * through a double adapter and four strings through a string adapter. fromJson reads the object's
 * keys once and matches each against the options table by index. It holds the values in nullable
 * locals and checks that every key was seen only after the object closes. toJson writes the same
 * seven keys in options order, reusing the two adapters that are built once from the Moshi
 * instance.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductPricingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductPricingDto>() {
  /**
   * selectName returns a matched key's position in this list, so this order must match the when
   * branches in fromJson; moving a name would route its value into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userPrice",
      "preferredCurrencyRetailPrice", "preferredCurrencyUserPrice",
      "preferredCurrencyRetailDisplayAmount", "preferredCurrencyUserDisplayAmount",
      "preferredCurrencySavingsDisplayAmount", "preferredCurrencyCode")

  /**
   * Shared by all three price fields; requesting the primitive double type reads them as plain
   * numbers.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "userPrice")

  /**
   * Shared by the four string fields, including the currency code.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "preferredCurrencyRetailDisplayAmount")

  /**
   * The capacity 39 is the exact result length: 21 characters of prefix, 17 for the class name and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ProductPricingDto").append(')') }

  public override fun fromJson(reader: JsonReader): ProductPricingDto {
    var userPrice: Double?
    var preferredCurrencyRetailPrice: Double?
    var preferredCurrencyUserPrice: Double?
    var preferredCurrencyRetailDisplayAmount: String?
    var preferredCurrencyUserDisplayAmount: String?
    var preferredCurrencySavingsDisplayAmount: String?
    var preferredCurrencyCode: String?
    reader.beginObject()
    // Each local stays null until its key is read, which is how the checks after the loop tell a
    // missing key from a present one.
    var userPrice0: Double? = null
    var preferredCurrencyRetailPrice0: Double? = null
    var preferredCurrencyUserPrice0: Double? = null
    var preferredCurrencyRetailDisplayAmount0: String? = null
    var preferredCurrencyUserDisplayAmount0: String? = null
    var preferredCurrencySavingsDisplayAmount0: String? = null
    var preferredCurrencyCode0: String? = null
    // If a key appears twice, the later value overwrites the earlier one, since each branch simply
    // assigns.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userPrice0 = doubleAdapter.fromJson(reader)
          // A key that is present with a null value fails here, inside the loop, as
          // unexpectedNull; a key that never appears fails later as missingProperty.
          if (userPrice0 == null) {
              throw Util.unexpectedNull("userPrice", "userPrice", reader)
          }
        }
        1 -> {
          preferredCurrencyRetailPrice0 = doubleAdapter.fromJson(reader)
          if (preferredCurrencyRetailPrice0 == null) {
              throw Util.unexpectedNull("preferredCurrencyRetailPrice",
              "preferredCurrencyRetailPrice", reader)
          }
        }
        2 -> {
          preferredCurrencyUserPrice0 = doubleAdapter.fromJson(reader)
          if (preferredCurrencyUserPrice0 == null) {
              throw Util.unexpectedNull("preferredCurrencyUserPrice", "preferredCurrencyUserPrice",
              reader)
          }
        }
        3 -> {
          preferredCurrencyRetailDisplayAmount0 = stringAdapter.fromJson(reader)
          if (preferredCurrencyRetailDisplayAmount0 == null) {
              throw Util.unexpectedNull("preferredCurrencyRetailDisplayAmount",
              "preferredCurrencyRetailDisplayAmount", reader)
          }
        }
        4 -> {
          preferredCurrencyUserDisplayAmount0 = stringAdapter.fromJson(reader)
          if (preferredCurrencyUserDisplayAmount0 == null) {
              throw Util.unexpectedNull("preferredCurrencyUserDisplayAmount",
              "preferredCurrencyUserDisplayAmount", reader)
          }
        }
        5 -> {
          preferredCurrencySavingsDisplayAmount0 = stringAdapter.fromJson(reader)
          if (preferredCurrencySavingsDisplayAmount0 == null) {
              throw Util.unexpectedNull("preferredCurrencySavingsDisplayAmount",
              "preferredCurrencySavingsDisplayAmount", reader)
          }
        }
        6 -> {
          preferredCurrencyCode0 = stringAdapter.fromJson(reader)
          if (preferredCurrencyCode0 == null) {
              throw Util.unexpectedNull("preferredCurrencyCode", "preferredCurrencyCode", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue discards its
          // whole value, nested objects and arrays included, so the next hasNext sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    // All seven keys are required; the checks below run in field order, so when several are
    // missing only the first, starting with userPrice, is reported.
    reader.endObject()
    if (userPrice0 == null) {
      throw Util.missingProperty("userPrice", "userPrice", reader)
    } else {
        userPrice = userPrice0
    }
    if (preferredCurrencyRetailPrice0 == null) {
      throw Util.missingProperty("preferredCurrencyRetailPrice", "preferredCurrencyRetailPrice",
          reader)
    } else {
        preferredCurrencyRetailPrice = preferredCurrencyRetailPrice0
    }
    if (preferredCurrencyUserPrice0 == null) {
      throw Util.missingProperty("preferredCurrencyUserPrice", "preferredCurrencyUserPrice",
          reader)
    } else {
        preferredCurrencyUserPrice = preferredCurrencyUserPrice0
    }
    if (preferredCurrencyRetailDisplayAmount0 == null) {
      throw Util.missingProperty("preferredCurrencyRetailDisplayAmount",
          "preferredCurrencyRetailDisplayAmount", reader)
    } else {
        preferredCurrencyRetailDisplayAmount = preferredCurrencyRetailDisplayAmount0
    }
    if (preferredCurrencyUserDisplayAmount0 == null) {
      throw Util.missingProperty("preferredCurrencyUserDisplayAmount",
          "preferredCurrencyUserDisplayAmount", reader)
    } else {
        preferredCurrencyUserDisplayAmount = preferredCurrencyUserDisplayAmount0
    }
    if (preferredCurrencySavingsDisplayAmount0 == null) {
      throw Util.missingProperty("preferredCurrencySavingsDisplayAmount",
          "preferredCurrencySavingsDisplayAmount", reader)
    } else {
        preferredCurrencySavingsDisplayAmount = preferredCurrencySavingsDisplayAmount0
    }
    if (preferredCurrencyCode0 == null) {
      throw Util.missingProperty("preferredCurrencyCode", "preferredCurrencyCode", reader)
    } else {
        preferredCurrencyCode = preferredCurrencyCode0
    }
    // Every local here was assigned in an else branch above, so the constructor receives only
    // non-null values.
    return ProductPricingDto(
        userPrice = userPrice,
        preferredCurrencyRetailPrice = preferredCurrencyRetailPrice,
        preferredCurrencyUserPrice = preferredCurrencyUserPrice,
        preferredCurrencyRetailDisplayAmount = preferredCurrencyRetailDisplayAmount,
        preferredCurrencyUserDisplayAmount = preferredCurrencyUserDisplayAmount,
        preferredCurrencySavingsDisplayAmount = preferredCurrencySavingsDisplayAmount,
        preferredCurrencyCode = preferredCurrencyCode
      )
  }

  public override fun toJson(writer: JsonWriter, value: ProductPricingDto?) {
    // A null DTO is refused rather than written as JSON null; callers that need nulls must use the
    // nullSafe wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order, and each value goes through the sub-adapter used to read
    // it, so the output contains all seven keys fromJson requires.
    writer.beginObject()
    writer.name("userPrice")
    doubleAdapter.toJson(writer, value.userPrice)
    writer.name("preferredCurrencyRetailPrice")
    doubleAdapter.toJson(writer, value.preferredCurrencyRetailPrice)
    writer.name("preferredCurrencyUserPrice")
    doubleAdapter.toJson(writer, value.preferredCurrencyUserPrice)
    writer.name("preferredCurrencyRetailDisplayAmount")
    stringAdapter.toJson(writer, value.preferredCurrencyRetailDisplayAmount)
    writer.name("preferredCurrencyUserDisplayAmount")
    stringAdapter.toJson(writer, value.preferredCurrencyUserDisplayAmount)
    writer.name("preferredCurrencySavingsDisplayAmount")
    stringAdapter.toJson(writer, value.preferredCurrencySavingsDisplayAmount)
    writer.name("preferredCurrencyCode")
    stringAdapter.toJson(writer, value.preferredCurrencyCode)
    writer.endObject()
  }
}
