/*
 * Holds the store search request body; only mobileStorefront is required, and every other property
 * defaults to null when its JSON key is absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchStoreRequestDto(
  val query: String? = null,
  val mobileStorefront: String,
  val preferredLanguages: List<String>? = null,
  val queryFacets: List<StoreFacetDto>? = null,
  val facets: List<StoreFacetDto>? = null,
  val sort: StoreSortDto? = null,
  val excludeOtherStorefronts: Boolean? = null,
  val excludeOwnedProducts: Boolean? = null,
  val limit: Int? = null,
  val next: String? = null
)
