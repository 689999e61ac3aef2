/*
 * Holds the two optional string fields of a media thumbnail, both defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaThumbnailDto(
    val path: String? = null,
    val uri: String? = null
)
