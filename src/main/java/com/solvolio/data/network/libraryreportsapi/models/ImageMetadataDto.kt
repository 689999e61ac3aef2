/*
 * An image's optional asset id and attribution rich text, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageMetadataDto(
    val assetId: String? = null,
    val attributionRichText: String? = null
)
