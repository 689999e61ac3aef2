/*
 * Holds one store list entry with a required id; title and query default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreListItemDto(
    val id: String,
    val title: String? = null,
    val query: StoreQueryDto? = null
)
