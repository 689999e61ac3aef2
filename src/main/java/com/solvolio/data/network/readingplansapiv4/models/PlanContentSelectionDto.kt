/*
 * Holds an optional template id and an optional list of reading plan tracks, both defaulting to
 * null.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanContentSelectionDto(
    val templateId: String? = null,
    val readingPlanTracks: List<ReadingPlanTrackDto>? = null
)
