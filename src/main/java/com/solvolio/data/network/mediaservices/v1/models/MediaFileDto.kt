package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

/**
 * A media file with its dimensions, media type and location.
 */
@JsonClass(generateAdapter = true)
data class MediaFileDto(
    val width: Int? = null,
    val height: Int? = null,
    val mediaType: String? = null,
    val uri: String? = null,
)
