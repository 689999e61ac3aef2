/*
 * Holds a bookstore product's id, text, image, source resource id, pricing and three CommandDto
 * fields (page, addToCart, preview), each nullable with a null default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookstoreProductDto(
    val productId: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val image: ImageDto? = null,
    val page: CommandDto? = null,
    val addToCart: CommandDto? = null,
    val preview: CommandDto? = null,
    val sourceResourceId: String? = null,
    val pricing: BookstoreProductPricingDto? = null
)
