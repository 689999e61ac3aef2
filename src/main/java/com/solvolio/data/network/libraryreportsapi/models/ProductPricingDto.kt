/*
 * Carries a product's prices as numbers and as preformatted display strings, plus the currency
 * code. Every field is required and non-null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductPricingDto(
  val userPrice: Double,
  val preferredCurrencyRetailPrice: Double,
  val preferredCurrencyUserPrice: Double,
  val preferredCurrencyRetailDisplayAmount: String,
  val preferredCurrencyUserDisplayAmount: String,
  val preferredCurrencySavingsDisplayAmount: String,
  val preferredCurrencyCode: String,
)
