/*
 * Store section model: id is required; title, query and seeAllQuery default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCategorySectionDto(
    val id: String,
    val title: String? = null,
    val query: StoreQueryDto? = null,
    val seeAllQuery: StoreQueryDto? = null,
)
