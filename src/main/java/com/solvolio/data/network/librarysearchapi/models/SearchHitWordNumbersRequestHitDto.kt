/*
 * Pairs a term id with a list of ranges for a word-numbers request.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersRequestHitDto(
    val termId: String,
    val ranges: List<SearchHitWordNumbersRequestHitRangeDto>,
)
