/*
 * Holds one search term's id and its word numbers as strings.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHitWordNumbersDto(
    val termId: String,
    val wordNumbers: List<String>,
)
