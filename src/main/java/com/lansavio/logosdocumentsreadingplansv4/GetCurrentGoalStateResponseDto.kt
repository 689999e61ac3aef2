/*
 * Data holder for a reading plan's current goal state; every field is nullable and defaults to
 * null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCurrentGoalStateResponseDto(
	val totalRemainingMinutes: Int? = null,
	val remainingChapterCount: Int? = null,
	val remainingSessionCount: Int? = null,
	val schedule: SessionScheduleDto? = null,
	val goal: ReadingPlanGoalDto? = null,
	val lastReadSessionDate: String? = null,
)
