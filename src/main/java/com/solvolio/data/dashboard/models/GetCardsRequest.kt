package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

/**
 * Request body for getting dashboard cards by IDs
 */
@JsonClass(generateAdapter = true)
data class GetCardsRequest(
    val ids: List<String>
)
