package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

/**
 * Response wrapper from the API
 */
@JsonClass(generateAdapter = true)
data class GetAvailableReadingPlansResponse(
    val plans: List<AvailableReadingPlan>? = null
)
