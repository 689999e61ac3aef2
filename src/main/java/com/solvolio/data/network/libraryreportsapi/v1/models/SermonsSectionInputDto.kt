package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass

/**
 * Request parameters for a page of the sermons section.
 *
 * @property limit The maximum number of items to return in a single page.
 * @property linkLimit The maximum number of links to include for each item.
 * @property next The paging cursor for retrieving the next set of results.
 */
@JsonClass(generateAdapter = true)
data class SermonsSectionInputDto(
    val limit: Int? = null,
    val linkLimit: Int? = null,
    val next: String? = null
)
