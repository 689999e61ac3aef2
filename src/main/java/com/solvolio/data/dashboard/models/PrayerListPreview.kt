/*
 * Preview contents of a prayer list; every field has a default, prayers an empty list.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrayerListPreview(
    val isToday: Boolean? = null,
    val day: String? = null,
    val prayers: List<String> = listOf(),
    val moreCount: Int? = null,
)
