/*
 * Holds a response with an optional precomputed plan that defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetPrecomputedPlanResponseDto(
  public val precomputedPlan: PrecomputedPlanInfoDto? = null,
)
