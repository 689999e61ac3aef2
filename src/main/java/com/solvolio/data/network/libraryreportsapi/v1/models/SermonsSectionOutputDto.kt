package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Represents a page of the sermons section.
 *
 * @property items The link groups for the current page.
 * @property next The paging cursor for retrieving the next set of results.
 */
@JsonClass(generateAdapter = true)
data class SermonsSectionOutputDto(
    val items: List<LinkGroupDto>? = null,
    val next: String? = null
)
