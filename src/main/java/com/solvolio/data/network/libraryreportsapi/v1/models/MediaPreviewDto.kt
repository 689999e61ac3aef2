package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Every field defaults to null, so an empty JSON object parses.
 */
@JsonClass(generateAdapter = true)
data class MediaPreviewDto(
    val image: ImageDto? = null,
    val resource: ResourceInfoDto? = null,
    val baggagePath: String? = null,
)
