/*
 * A Moshi-mapped plan-generation request with resource, title, goal, content selection and
 * schedule, each optional and null by default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateReadingPlanRequestDto(
    val resourceId: String? = null,
    val title: String? = null,
    val goal: ReadingPlanGoalDto? = null,
    val contentSelection: PlanContentSelectionDto? = null,
    val schedule: SessionScheduleDto? = null
)
