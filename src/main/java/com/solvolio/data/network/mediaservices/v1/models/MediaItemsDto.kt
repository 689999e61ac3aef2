/*
 * Pairs media items with facets; both lists default to null, and @JsonClass requests a generated
 * Moshi adapter.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaItemsDto(
    val items: List<MediaItemDto>? = null,
    val facets: List<MediaFacetDto>? = null
)
