/*
 * Response for the store interstitial: title, productId, sku, priceUSD and includedItems must be
 * given, while subtitle, featureList and calloutImageURL default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class GetStoreInterstitialResponseDto(
    val title: String,
    val subtitle: String? = null,
    val featureList: List<String>? = null,
    val calloutImageURL: String? = null,
    val productId: String,
    val sku: String,
    val priceUSD: BigDecimal,
    val includedItems: List<StoreInterstitialItemDto>,
)
