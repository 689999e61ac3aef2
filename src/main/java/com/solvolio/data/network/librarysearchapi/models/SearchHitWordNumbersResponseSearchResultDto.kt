/*
 * Response search result with a required index and optional hit word numbers, defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersResponseSearchResultDto(
    val resultIndex: Int,
    val hitWordNumbers: List<SearchHitWordNumbersDto>? = null,
)
