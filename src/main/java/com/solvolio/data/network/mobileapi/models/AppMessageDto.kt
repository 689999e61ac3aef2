/*
 * Holds one in-app message decoded from JSON: six required fields, and six optional ones that
 * default to null when the JSON omits them.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppMessageDto(
    val id: String,
    val title: String,
    val linkUrl: String,
    val priority: Int,
    val template: AppMessageTemplate,
    val size: AppMessageCardSize,
    val messageRichText: String? = null,
    val images: List<ImageDto>? = null,
    val callToAction: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val product: StoreProductDto? = null
)
