/*
 * Holds a list of citation formats, null when the field is missing.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCitationFormatsResponseDto(
    val items: List<CitationFormatDto>? = null,
)
