/*
 * Carries a scheduled reading-plan notification; every field is a required, non-null string.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingNotificationDto(
    val readingPlanId: String,
    val readingPlanTitle: String,
    val resourceId: String,
    val scheduledAt: String,
    val templateMessage: String
)
