/*
 * Holds a media preview: an image, resource info and baggage path, all optional.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaPreviewDto(
    val image: ImageDto? = null,
    val resource: ResourceInfoDto? = null,
    val baggagePath: String? = null,
)
