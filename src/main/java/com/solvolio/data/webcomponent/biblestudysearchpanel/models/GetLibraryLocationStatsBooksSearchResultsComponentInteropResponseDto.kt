package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Holds hit, section and resource counts for a book search.
 */
@JsonClass(generateAdapter = true)
public data class GetLibraryLocationStatsBooksSearchResultsComponentInteropResponseDto(
    val hitsCount: Int? = null,
    val sectionsWithHitsCount: Int? = null,
    val resourcesCount: Int? = null,
)
