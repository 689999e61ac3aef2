/*
 * Groups search results requested for word numbers under one resource id and resource version.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersRequestResourceGroupDto(
    val resourceId: String,
    val resourceVersion: String,
    val results: List<SearchHitWordNumbersRequestSearchResultDto>,
)
