package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * There is no default, so the adapter rejects a product that is missing or null.
 */
@JsonClass(generateAdapter = true)
data class GetProductForResourceResponseDto(
    val product: StoreProductDto
)
