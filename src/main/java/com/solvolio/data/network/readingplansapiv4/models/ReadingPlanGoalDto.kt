package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object representing the goal details of a reading plan.
 */
@JsonClass(generateAdapter = true)
data class ReadingPlanGoalDto(
    /** Indicates whether the goal is for a single chapter per session. */
    val singleChapterPerSession: Boolean? = null,
    /** The total number of sessions for the goal. */
    val totalSessions: Int? = null,
    /** The minutes allocated per session. */
    val minutesPerSession: Int? = null,
    /** The date string by which the plan should be finished. */
    val finishByDate: String? = null,
)
