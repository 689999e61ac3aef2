/*
 * Carries one reading session and its readings as parsed from JSON; properties that default to
 * null may be missing from the payload.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingSessionDto(
    val id: String,
    val readingPlanId: String,
    val readingPlanTitle: String,
    val title: String? = null,
    val isRead: Boolean,
    val isLastSession: Boolean,
    val date: String? = null,
    val completedDate: String? = null,
    val wasRepaired: Boolean? = null,
    val readings: List<ReadingDto>)
