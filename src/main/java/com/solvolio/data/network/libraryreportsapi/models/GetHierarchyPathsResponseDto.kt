/*
 * Response holding an optional list of integer lists, null by default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetHierarchyPathsResponseDto(
    val paths: List<List<Int>>? = null,
)
