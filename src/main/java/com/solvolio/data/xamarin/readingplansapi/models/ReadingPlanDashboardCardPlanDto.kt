/*
 * Pairs an optional active plan with an optional group plan, both defaulting to null.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanDashboardCardPlanDto(
  val active: DashboardReadingPlanDto? = null,
  val group: DashboardGroupReadingPlanDto? = null
)
