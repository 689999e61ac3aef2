package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Represents a book item in the books section output.
 *
 * It pairs the resource metadata with optional product purchase info.
 */
@JsonClass(generateAdapter = true)
data class BooksSectionBookItemDto(
    val resource: ResourceInfoDto,
    val product: ProductPurchaseInfoDto? = null,
)
