/*
 * A citation rendering request that groups citation identifiers with shared settings; either part
 * may be absent.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderCitationBatchRequestDto(
    val items: List<CitationIdDto>? = null,
    val settings: CitationSettingsDto? = null,
)
