/*
 * Holds subscription details (title, tier, term and price text), plus an optional price change
 * that defaults to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGoogleSubscriptionDetailsResponseDto(
    val title: String,
    val tier: SubscriptionTier,
    val term: SubscriptionTerm,
    val price: String,
    val priceChange: GooglePriceChangeDto? = null
)
