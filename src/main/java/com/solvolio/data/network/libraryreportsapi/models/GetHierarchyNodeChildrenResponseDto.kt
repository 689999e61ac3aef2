/*
 * Moshi response wrapper whose list of hierarchy node DTOs must be present.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetHierarchyNodeChildrenResponseDto(
    val nodes: List<HierarchyNodeDto>,
)
