/*
 * Holds the list of format variants available for one image.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageDto(
    val formats: List<ImageFormatDto>,
)
