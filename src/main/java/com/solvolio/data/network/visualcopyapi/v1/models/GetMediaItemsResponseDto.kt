package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so an absent field and a JSON null read the same.
 */
@JsonClass(generateAdapter = true)
data class GetMediaItemsResponseDto(

  /** The total number of items matching the query */
  val total: Int? = null,

  /** The returned items */
  val items: List<MediaItemDto>? = null,

  /** The facets calculated for the items */
  val facets: List<MediaFacetDto>? = null
)
