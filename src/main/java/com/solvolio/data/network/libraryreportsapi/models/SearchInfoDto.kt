/*
 * Carries a search's kind, query text, resource list and syntax version, each nullable and null by
 * default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchInfoDto(
    val kind: SearchKind? = null,
    val query: String? = null,
    val resourceList: ResourceListDto? = null,
    val syntaxVersion: QuerySyntaxVersion? = null
)
