/*
 * Holds the query text reply; queryText is null when it is absent.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetQueryTextResponseDto(
    val queryText: String? = null
)
