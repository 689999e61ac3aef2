/*
 * One hierarchy node with an id and a title, plus an optional report id and optional child node
 * ids.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HierarchyNodeDto(
    val id: Int,
    val reportId: String? = null,
    val title: String,
    val childrenIds: List<Int>? = null
)
