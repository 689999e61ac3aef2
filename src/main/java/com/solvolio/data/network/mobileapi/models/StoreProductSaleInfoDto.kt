/*
 * Holds a product's regular USD price and savings percentage, both required, with a
 * Moshi-generated JSON adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class StoreProductSaleInfoDto(
    val regularPriceUSD: BigDecimal,
    val savingsPercent: Int,
)
