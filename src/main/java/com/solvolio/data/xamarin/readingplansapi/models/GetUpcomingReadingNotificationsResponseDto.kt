/*
 * Response holding the required list of upcoming reading notifications.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUpcomingReadingNotificationsResponseDto(
    val readings: List<ReadingNotificationDto>,
)
