/*
 * Describes one node of a nested article list: child nodes, link groups and a next value. Every
 * field is optional and defaults to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleListNodeDto(
    val title: String? = null,
    val subtitle: String? = null,
    val isUnlicensed: Boolean? = null,
    val nodes: List<ArticleListNodeDto>? = null,
    val articleLinkGroups: List<ArticleLinkGroupDto>? = null,
    val next: String? = null,
    val nextIsUnlicensed: Boolean? = null,
)
