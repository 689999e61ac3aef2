/*
 * Plain data holder for a citation reference: an optional resource and an optional text range,
 * both defaulting to null.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CitationIdDto(
    val resource: ResourceIdDto? = null,
    val textRange: TextRangeIdDto? = null
)
