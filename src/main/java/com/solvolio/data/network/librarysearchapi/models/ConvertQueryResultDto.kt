/*
 * Holds one result, an optional query string and an optional syntax error, both defaulting to
 * null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertQueryResultDto(
    val queryString: String? = null,
    val syntaxError: QuerySyntaxErrorDto? = null,
)
