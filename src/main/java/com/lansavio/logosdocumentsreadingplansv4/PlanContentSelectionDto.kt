/*
 * Plan content selection with a nullable template id, reading plan tracks, resource range and
 * sessions, each null unless given.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanContentSelectionDto(
    val templateId: String? = null,
    val readingPlanTracks: List<ReadingPlanTrackDto>? = null,
    val resourceRange: PlanContentSelectionResourceRangeDto? = null,
    val sessions: List<PlanContentSelectionSessionDto>? = null,
)
