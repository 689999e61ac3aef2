/*
 * Pairs an optional group and an optional template; either or both may be null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EmptyStateDashboardCardPlanDto(
  public val group: GroupReadingPlanDto? = null,
  public val template: ReadingPlanTemplateDto? = null,
)
