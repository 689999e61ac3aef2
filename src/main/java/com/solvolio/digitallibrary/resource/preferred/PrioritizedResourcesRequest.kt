/*
 * Request body for prioritized resources; each field is nullable and may be absent in JSON.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrioritizedResourcesRequest(
    val filter: Filter?,
    val limit: Int?,
    val milestoneIndexQuery: MilestoneIndexQuery?,
    val settings: Settings?,
    val totalField: Boolean?
)
