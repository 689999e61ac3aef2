/*
 * JSON model for a list of dashboard resources plus an optional error message.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindResourcesResponse(
    val resources: List<DashboardResource>,
    val error: String? = null,
)
