/*
 * Holds one session's optional flag, cover image and title, plus its required list of readings.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanCardSession(
    val isToday: Boolean? = null,
    val resourceCoverImageUrl: String? = null,
    val resourceTitle: String? = null,
    val readings: List<ReadingPlanCardReading>,
)
