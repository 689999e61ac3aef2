/*
 * Holds search validity flags and relevance details; every property is nullable and defaults to
 * null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchInfoDto(
    val isValidAiBibleQuery: Boolean? = null,
    val isValidFuzzyBibleQuery: Boolean? = null,
    val relevanceInfo: SearchRelevanceInfoDto? = null
)
