/*
 * Request body for generating a reading plan; each field, including the nested goal, content and
 * schedule objects, defaults to null.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateReadingPlanRequestDto(
    val resourceId: String? = null,
    val title: String? = null,
    val goal: ReadingPlanGoalDto? = null,
    val contentSelection: PlanContentSelectionDto? = null,
    val schedule: SessionScheduleDto? = null,
)
