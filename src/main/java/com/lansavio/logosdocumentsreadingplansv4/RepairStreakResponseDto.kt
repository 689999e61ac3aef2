/*
 * Carries one nullable session that defaults to null when omitted.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RepairStreakResponseDto(
  public val session: ReadingPlanSessionInfoDto? = null,
)
