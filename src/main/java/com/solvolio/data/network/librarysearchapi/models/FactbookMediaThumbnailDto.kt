/*
 * Pairs a required image with an optional kind that defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookMediaThumbnailDto(
    val image: ImageDto,
    val kind: String? = null
)
