/*
 * Response holding an optional reading plan session, null when absent.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanSessionAtOrBeforeTodayResponseDto(
  val session: ReadingPlanSessionInfoDto? = null,
)
