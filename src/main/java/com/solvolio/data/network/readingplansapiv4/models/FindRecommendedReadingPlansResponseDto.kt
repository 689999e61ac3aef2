/*
 * Response to a recommended-plans query: plan templates, group plans and a flag for more group
 * plans, all nullable.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindRecommendedReadingPlansResponseDto(
    val readingPlanTemplates: List<ReadingPlanTemplateDto>? = null,
    val groupReadingPlans: List<GroupReadingPlanDto>? = null,
    val hasMoreGroupReadingPlans: Boolean? = null,
)
