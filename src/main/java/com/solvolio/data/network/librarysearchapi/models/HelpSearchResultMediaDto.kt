/*
 * Holds the optional media fields of a search result, each defaulting to null when absent from
 * JSON.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchResultMediaDto(
    val thumbnailUrl: String? = null,
    val linkUrl: String? = null,
    val needsPlayOverlay: Boolean? = null,
    val unrestrictedVideo: UnrestrictedVideoDto? = null,
)
