/*
 * Moshi-parsed store offer record in which all four fields are required and non-null.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class StoreMarketingInfoDto(
    val sku: String,
    val marketingURL: String,
    val confirmationURL: String,
    val priceUSD: BigDecimal
)
