/*
 * Holds a reading plan's goal settings read from JSON; every field may be absent and then stays
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanGoalDto(
    val singleChapterPerSession: Boolean? = null,
    val usePrecomputedPlan: Boolean? = null,
    val totalSessions: Int? = null,
    val minutesPerSession: Int? = null,
    val finishByDate: String? = null
)
