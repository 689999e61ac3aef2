package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Data Transfer Object (DTO) representing a page of the journals section.
 *
 * @property items The link groups included in this page. Each item is represented by a [LinkGroupDto].
 * @property next An optional paging cursor for the next set of results.
 */
@JsonClass(generateAdapter = true)
data class JournalsSectionOutputDto(
    val items: List<LinkGroupDto>? = null,
    val next: String? = null
)
