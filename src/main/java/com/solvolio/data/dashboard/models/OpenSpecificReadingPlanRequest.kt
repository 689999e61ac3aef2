/*
 * Moshi JSON model carrying a single non-null id string.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenSpecificReadingPlanRequest(
    val id: String,
)
