/*
 * Groups three optional tabs, today, anytime and later, each defaulting to null when not supplied.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanDashboardCardDto(
  val today: ReadingPlanDashboardCardTabDto? = null,
  val anytime: ReadingPlanDashboardCardTabDto? = null,
  val later: ReadingPlanDashboardCardTabDto? = null
)
