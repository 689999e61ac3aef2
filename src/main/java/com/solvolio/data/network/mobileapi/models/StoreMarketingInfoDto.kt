/*
 * Seven required fields with no defaults. Reading JSON fails when any key is absent or null, as
 * its adapter enforces.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class StoreMarketingInfoDto(
    val sku: String,
    val marketingURL: String,
    val confirmationURL: String,
    val priceUSD: BigDecimal,
    val tier: SubscriptionTier,
    val term: SubscriptionTerm,
    val isInitiallySelected: Boolean
)
