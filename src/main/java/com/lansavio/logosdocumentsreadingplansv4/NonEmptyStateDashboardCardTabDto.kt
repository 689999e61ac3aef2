/*
 * Dashboard card tab with an optional caught-up flag, two counts and optional plan list.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonEmptyStateDashboardCardTabDto(
    val isAllCaughtUp: Boolean? = null,
    val totalCount: Int? = null,
    val moreCount: Int? = null,
    val plans: List<NonEmptyStateDashboardCardPlanDto>? = null
)
