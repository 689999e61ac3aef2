/*
 * Holds reading plan templates plus hidden cards that default to null.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetReadingPlanOptionsResponse(val templates: List<ReadingPlanTemplate>, val hiddenCards: List<ReadingPlanCard>? = null)
