/*
 * Holds one banner as Moshi reads it. The id, link, priority, template and height are required,
 * and the colour, dates and the two template payloads default to null. @JsonClass asks Moshi
 * codegen for a generated adapter. The product is excluded from JSON, so it can only be set in
 * code and otherwise stays null.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.network.mobileapi.models.BannerTemplate
import com.solvolio.data.network.mobileapi.models.BannerTemplateImageAndTextDto
import com.solvolio.data.network.mobileapi.models.BannerTemplateTextOnlyDto
import com.solvolio.data.store.models.InAppProduct
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppBanner(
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
    @Json(ignore = true)
    val product: InAppProduct.Product? = null,
)
