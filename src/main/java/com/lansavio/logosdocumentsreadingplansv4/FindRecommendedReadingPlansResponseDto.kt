/*
 * Holds two optional lists, reading plan templates and group reading plans, plus an optional flag
 * about more group plans; each maps to a same-named JSON key and defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindRecommendedReadingPlansResponseDto (

    @Json(name = "readingPlanTemplates")
    val readingPlanTemplates: List<ReadingPlanTemplateDto>? = null,

    @Json(name = "groupReadingPlans")
    val groupReadingPlans: List<GroupReadingPlanDto>? = null,

    @Json(name = "hasMoreGroupReadingPlans")
    val hasMoreGroupReadingPlans: Boolean? = null)
