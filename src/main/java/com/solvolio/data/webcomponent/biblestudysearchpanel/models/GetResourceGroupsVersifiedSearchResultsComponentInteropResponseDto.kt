/*
 * Response page of resource groups. The hit map and the "next" value default to null when absent,
 * while resourceGroups must always be given.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceGroupsVersifiedSearchResultsComponentInteropResponseDto(
    val resourceGroups: List<VersifiedSearchResultsResourceGroupDto>,
    val hitsByResourceId: Map<String, List<SearchResultHitDto>>? = null,
    val next: String? = null
)
