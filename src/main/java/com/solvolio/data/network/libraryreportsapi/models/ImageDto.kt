/*
 * An image's optional list of formats and its optional metadata, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageDto(
    val formats: List<ImageFormatDto>? = null,
    val metadata: ImageMetadataDto? = null
)
