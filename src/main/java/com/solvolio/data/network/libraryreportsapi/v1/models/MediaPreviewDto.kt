package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so an empty JSON object parses.
 */
@JsonClass(generateAdapter = true)
data class MediaPreviewDto(
    val image: ImageDto? = null,
    val resource: ResourceInfoDto? = null,
    val baggagePath: String? = null,
)
