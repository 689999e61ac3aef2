/*
 * Holds optional preview content: rich-text XML, a right-to-left flag and media thumbnails.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviewDto(
    val richTextXml: String? = null,
    val isRtl: Boolean? = null,
    val mediaThumbnails: List<MediaThumbnailDto>? = null
)
