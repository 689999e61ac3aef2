/*
 * Request body with an optional language and report id, both defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetHierarchyPathsRequestDto(
    val language: String? = null,
    val reportId: String? = null,
)
