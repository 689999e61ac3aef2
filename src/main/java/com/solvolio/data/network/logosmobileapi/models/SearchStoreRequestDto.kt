package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * mobileStorefront is the only required field; every other property defaults to null and may be
 * omitted.
 */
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
    val next: String? = null,
)
