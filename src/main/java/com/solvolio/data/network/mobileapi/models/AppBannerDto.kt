/*
 * Holds one banner from the mobile API. Id, link, priority, template and height must be supplied,
 * and every other field defaults to null when omitted.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppBannerDto(
    val id: String,
    val linkUrl: String,
    val backgroundColor: String? = null,
    val priority: Int,
    val startDate: String? = null,
    val endDate: String? = null,
    val template: BannerTemplate,
    val templateTextOnly: BannerTemplateTextOnlyDto? = null,
    val templateImageAndText: BannerTemplateImageAndTextDto? = null,
    val height: Int,
    val product: StoreProductDto? = null
)
