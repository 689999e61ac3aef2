/*
 * Holds one store interstitial section read from JSON by Moshi; subtitle, calloutImageURL and
 * includedResourceIds default to null when their keys are absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreInterstitialSectionDto(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val thumbnailURL: String,
    val calloutImageURL: String? = null,
    val resourceId: String,
    val productId: String,
    val sku: String,
    val includedResourceIds: List<String>? = null,
    val thresholdPercent: Int
)
