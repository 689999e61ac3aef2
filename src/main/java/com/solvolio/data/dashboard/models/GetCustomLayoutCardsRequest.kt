package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

/**
 * Request body for getting custom layout cards by IDs
 */
@JsonClass(generateAdapter = true)
data class GetCustomLayoutCardsRequest(
    val ids: List<String>
)
