/*
 * Response model whose notifications list may be absent, defaulting to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotificationsResponseDto(
    val notifications: List<NotificationDto>? = null
)
