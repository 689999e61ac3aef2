/*
 * Describes a store query: text, facets, two exclusion flags, sort and limit, each optional and
 * defaulting to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreQueryDto(
  val query: String? = null,
  val queryFacets: List<StoreFacetDto>? = null,
  val excludeOtherStorefronts: Boolean? = null,
  val excludeOwnedProducts: Boolean? = null,
  val sort: StoreSortDto? = null,
  val limit: Int? = null
)
