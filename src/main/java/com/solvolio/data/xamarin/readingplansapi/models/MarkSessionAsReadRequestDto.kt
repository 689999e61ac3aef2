/*
 * Request to mark one session of a reading plan as read or unread.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkSessionAsReadRequestDto(
    val readingPlanId: String,
    val sessionId: String,
    val isRead: Boolean,
)
