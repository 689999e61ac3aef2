/*
 * Carries whether a plan session is complete, as a required boolean.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificReadingPlanSessionStatus(
    val isComplete: Boolean
)
