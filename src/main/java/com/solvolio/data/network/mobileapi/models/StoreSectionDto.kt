/*
 * Holds one store section read from the mobile API: a required kind and five optional section
 * payloads, each defaulting to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreSectionDto(
    val kind: StoreSectionKind,
    val promotion: StorePromotionSectionDto? = null,
    val category: StoreCategorySectionDto? = null,
    val interstitial: StoreInterstitialSectionDto? = null,
    val list: StoreListSectionDto? = null,
    val subscription: StoreSubscriptionSectionDto? = null,
)
