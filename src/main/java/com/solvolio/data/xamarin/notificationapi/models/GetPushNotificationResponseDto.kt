/*
 * Response body whose single notification may be absent, defaulting to null.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPushNotificationResponseDto(
    val notification: NotificationDto? = null
)
