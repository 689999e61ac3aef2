/*
 * Wraps an optional list of card plans, which is null when plans is absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EmptyStateDashboardCardDto(
  public val plans: List<EmptyStateDashboardCardPlanDto>? = null,
)
