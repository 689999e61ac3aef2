/*
 * Data holder with an optional list of reference strings that defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryRangeDto(
    val references: List<String>? = null,
)
