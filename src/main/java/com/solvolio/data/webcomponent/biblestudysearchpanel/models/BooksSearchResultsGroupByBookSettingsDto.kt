/*
 * Group-by-book settings: an optional list of sort kinds and a required selected sort kind.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsGroupByBookSettingsDto(
    val groupSortKinds: List<ResourceGroupsSortKind>? = null,
    val selectedGroupSortKind: ResourceGroupsSortKind,
)
