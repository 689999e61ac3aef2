package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * products and total have no defaults, so both must be present.
 */
@JsonClass(generateAdapter = true)
data class SearchStoreResponseDto(
    val products: List<StoreProductDto>,
    val facets: List<StoreFacetDto>? = null,
    val next: String? = null,
    val total: Long,
)
