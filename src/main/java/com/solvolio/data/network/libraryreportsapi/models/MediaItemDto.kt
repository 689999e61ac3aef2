/*
 * Holds one media item from the library reports API, with every field nullable and defaulting to
 * null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaItemDto(
    val title: String? = null,
    val kind: MediaKind? = null,
    val preview: MediaPreviewDto? = null,
    val externalUrl: String? = null,
    val logosMedia: LogosMediaItemDto? = null,
    val resourceMedia: ResourceMediaItemDto? = null,
    val atlasMedia: AtlasMediaItemDto? = null,
)
