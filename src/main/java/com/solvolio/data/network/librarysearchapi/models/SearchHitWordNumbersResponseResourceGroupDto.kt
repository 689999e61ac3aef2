/*
 * Response group pairing one resource id with its required, non-null list of search results.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersResponseResourceGroupDto(
    val resourceId: String,
    val results: List<SearchHitWordNumbersResponseSearchResultDto>,
)
