/*
 * Moshi-serialisable response model whose five properties all default to null, so any field
 * missing from the JSON stays null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CulturalConceptsSectionOutputDto(
    val headingLink: LinkDto? = null,
    val headingDescription: String? = null,
    val breadcrumbs: List<BreadcrumbGroupDto>? = null,
    val items: List<LinkGroupDto>? = null,
    val next: String? = null,
)
