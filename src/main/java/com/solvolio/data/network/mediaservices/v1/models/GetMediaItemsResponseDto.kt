/*
 * Holds an optional total count, item list and facet list, all null by default.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetMediaItemsResponseDto(
    val total: Int? = null,
    val items: List<MediaItemDto>? = null,
    val facets: List<MediaFacetDto>? = null,
)
