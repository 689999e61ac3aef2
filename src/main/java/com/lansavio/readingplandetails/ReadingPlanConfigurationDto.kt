/*
 * Holds a reading plan's optional schedule and goal, both defaulting to null, as a
 * Moshi-serializable data object.
 */
package com.lansavio.readingplandetails

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanGoalDto
import com.lansavio.logosdocumentsreadingplansv4.SessionScheduleDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanConfigurationDto(
    val schedule: SessionScheduleDto? = null,
    val goal: ReadingPlanGoalDto? = null,
)
