/*
 * Data class for a titled group of links, with a continuation string.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventsLinkGroupDto(
    val title: String? = null,
    val items: List<EventsLinkDto>? = null,
    val next: String? = null,
)
