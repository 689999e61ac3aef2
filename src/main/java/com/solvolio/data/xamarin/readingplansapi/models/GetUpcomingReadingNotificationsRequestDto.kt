/*
 * Request options for how many days ahead to look and a test delay, both optional with null
 * defaults.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUpcomingReadingNotificationsRequestDto(
    val daysAhead: Int? = null,
    val testDelaySeconds: Int? = null,
)
