/*
 * Reading-plan sessions response with an optional total and session list, each null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetReadingPlanSessionsResponseDto(
    public val total: Int? = null,
    public val sessions: List<ReadingPlanSessionInfoDto>? = null,
)
