/*
 * Holds the pricing fields of a bookstore product; every field is nullable and defaults to null
 * when left out.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookstoreProductPricingDto(
    val retailPrice: String? = null,
    val userPrice: String? = null,
    val usdUserPrice: String? = null,
    val savings: String? = null,
    val hasNonUsdPreferredCurrency: Boolean? = null,
    val hasDiscountedPrice: Boolean? = null,
)
