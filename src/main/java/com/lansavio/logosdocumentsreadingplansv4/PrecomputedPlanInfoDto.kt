/*
 * Carries a session count alongside the list of precomputed session entries.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PrecomputedPlanInfoDto(
    val sessionCount: Int,
    val sessions: List<PrecomputedPlanSessionDto>
)
