/*
 * Moshi model pairing a nullable numeric rating with a nullable count, both defaulting to null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityRatingDto(
    val value: Double? = null,
    val count: Int? = null,
)
