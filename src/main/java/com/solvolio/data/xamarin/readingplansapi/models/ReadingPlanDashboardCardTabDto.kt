/*
 * Moshi JSON model of a caught-up flag, two counts and a plan list; every field defaults to null,
 * so absent keys read as null.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanDashboardCardTabDto(
  val isAllCaughtUp: Boolean? = null,
  val totalCount: Int? = null,
  val moreCount: Int? = null,
  val plans: List<ReadingPlanDashboardCardPlanDto>? = null
)
