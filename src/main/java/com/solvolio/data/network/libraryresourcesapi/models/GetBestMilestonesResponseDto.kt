/*
 * Holds milestone items and a next string, each null when missing from JSON.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBestMilestonesResponseDto(
    val items: List<MilestoneDto>? = null,
    val next: String? = null,
)
