/*
 * Pairs a required image with an optional media kind that defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaThumbnailDto(
    val image: ImageDto,
    val kind: MediaKind? = null
)
