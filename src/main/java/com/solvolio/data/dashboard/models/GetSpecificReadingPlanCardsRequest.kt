/*
 * Wraps a list of id strings in a Moshi-serializable request body.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSpecificReadingPlanCardsRequest(
    val ids: List<String>
)
