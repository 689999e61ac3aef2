package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Request model for getting hierarchy node children.
 *
 * @property language The language code
 * @property parentIds List of parent node IDs to get children for
 */
@JsonClass(generateAdapter = true)
data class GetHierarchyNodeChildrenRequestDto(
    val language: String? = null,
    val parentIds: List<Int>,
)
