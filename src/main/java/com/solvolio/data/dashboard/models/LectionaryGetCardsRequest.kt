/*
 * Holds a required list of resource ID strings, serialized by Moshi.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryGetCardsRequest(
    val resourceIds: List<String>,
)
