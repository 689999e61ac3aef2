/*
 * Holds a product's purchase data: two required ids, with pricing and both links defaulting to
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductPurchaseInfoDto(
    val productId: String,
    val skuId: String,
    val pricing: ProductPricingDto? = null,
    val addToCartUri: String? = null,
    val quickBuyUri: String? = null
)
