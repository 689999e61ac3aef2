/*
 * Response body holding a required list of NotificationDto entries, mapped by Moshi.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotificationsResponseDto(
    val notifications: List<NotificationDto>
)
