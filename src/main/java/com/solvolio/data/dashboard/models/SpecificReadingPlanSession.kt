/*
 * Holds one plan session: four optional fields that default to null, plus a required, non-null
 * list of readings.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificReadingPlanSession(
    val isToday: Boolean? = null,
    val sessionNumber: Int? = null,
    val resourceCoverImageUrl: String? = null,
    val resourceTitle: String? = null,
    val readings: List<SpecificReadingPlanReading>
)
