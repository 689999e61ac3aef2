/*
 * Holds one resource's search results; only resource is required, and every other property
 * defaults to null when it is absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsResourceGroupDto(
    val resource: ResourceInfoDto,
    val hitsCount: Int? = null,
    val sectionsWithHitsCount: Int? = null,
    val isExpanded: Boolean? = null,
    val results: List<VersifiedSearchResultDto>? = null,
    val next: String? = null
)
