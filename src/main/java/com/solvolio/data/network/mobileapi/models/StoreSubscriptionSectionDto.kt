/*
 * A subscription section payload in which id, title, thumbnail URL and marketing infos are
 * required, while subtitle and callout image URL default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreSubscriptionSectionDto(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val thumbnailURL: String,
    val calloutImageURL: String? = null,
    val marketingInfos: List<StoreMarketingInfoDto>,
)
