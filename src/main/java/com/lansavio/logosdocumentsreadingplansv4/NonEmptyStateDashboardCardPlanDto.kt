/*
 * Dashboard card plan holding an optional active plan and an optional group plan.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonEmptyStateDashboardCardPlanDto(
    val active: ActiveReadingPlanDto? = null,
    val group: GroupReadingPlanDto? = null
)
