package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

/**
 * A media format: optional [width] and [height] together with the [file] it refers to.
 */
@JsonClass(generateAdapter = true)
data class MediaFormatDto(
    val width: Int? = null,
    val height: Int? = null,
    val file: MediaFileDto? = null,
)
