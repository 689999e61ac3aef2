/*
 * A Moshi-mapped response with optional lists of tabs, tab views, plans, groups and templates.
 * Plans, groups and templates each pair with a nullable next string, and every field defaults to
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateReadingPlanManagerResponseDto(
    val tabs: List<ReadingPlanManagerPanelTabDto>? = null,
    val yoursTabViews: List<ReadingPlanManagerPanelYoursTabViewDto>? = null,
    val plans: List<ReadingPlanManagerPlanDto>? = null,
    val plansNext: String? = null,
    val groups: List<ReadingPlanManagerGroupDto>? = null,
    val groupsNext: String? = null,
    val templates: List<ReadingPlanTemplateDto>? = null,
    val templatesNext: String? = null
)
