package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/** Paging and optional reference groups for the cultural concepts section. */
@JsonClass(generateAdapter = true)
data class CulturalConceptsSectionInputDto(
    val limit: Int? = null,
    val includeReferenceGroups: Boolean? = null,
    val next: String? = null,
)
