/*
 * Search reply holding optional link groups and an optional query syntax error.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookSearchResponseDto(
    val groups: List<FactbookLinkGroupDto>? = null,
    val syntaxError: QuerySyntaxErrorDto? = null
)
