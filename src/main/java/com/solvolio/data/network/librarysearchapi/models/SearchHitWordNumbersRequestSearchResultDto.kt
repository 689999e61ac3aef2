/*
 * Request-side search result: index and reference are required, and hits may be absent, defaulting
 * to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersRequestSearchResultDto(
    val resultIndex: Int,
    val reference: String,
    val hits: List<SearchHitWordNumbersRequestHitDto>? = null,
)
