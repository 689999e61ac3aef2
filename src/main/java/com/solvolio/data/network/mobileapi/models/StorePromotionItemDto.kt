/*
 * Describes a store promotion entry: only id is required, and the title, image, description and
 * both queries default to null when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorePromotionItemDto(
    val id: String,
    val title: String? = null,
    val imageURL: String? = null,
    val promotionDescription: String? = null,
    val query: StoreQueryDto? = null,
    val seeAllQuery: StoreQueryDto? = null,
)
