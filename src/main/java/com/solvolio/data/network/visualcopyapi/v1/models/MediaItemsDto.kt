/*
 * Holds optional lists of media items and facets, each defaulting to null.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaItemsDto(

  val items: List<MediaItemDto>? = null,

  val facets: List<MediaFacetDto>? = null
)
