package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Request model for getting hierarchy node roots.
 *
 * @property language The language code
 */
@JsonClass(generateAdapter = true)
data class GetHierarchyNodeRootsRequestDto(
    val language: String? = null,
)
