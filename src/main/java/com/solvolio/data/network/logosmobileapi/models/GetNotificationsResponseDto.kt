package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * notifications falls back to null when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class GetNotificationsResponseDto(
    val notifications: List<NotificationDto>? = null
)
