/*
 * Notification as sent by the API, with a generated Moshi adapter. id, title, linkUrl and priority
 * are required, and the other five fields default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDto(
    val id: String,
    val title: String,
    val description: String? = null,
    val image: ImageDto? = null,
    val linkUrl: String,
    val priority: Int,
    val startDate: String? = null,
    val endDate: String? = null,
    val product: StoreProductDto? = null
)
