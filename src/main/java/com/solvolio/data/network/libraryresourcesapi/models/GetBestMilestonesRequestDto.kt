/*
 * Request body with an optional query, settings, limit and next value, each defaulting to null.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBestMilestonesRequestDto(
    val query: MilestoneQueryDto? = null,
    val settings: MilestoneSettingsDto? = null,
    val limit: Int? = null,
    val next: String? = null
)
