/*
 * Both fields default to null, so an empty JSON object yields an all-null section.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreListSectionDto(
    val title: String? = null,
    val items: List<StoreListItemDto>? = null
)
