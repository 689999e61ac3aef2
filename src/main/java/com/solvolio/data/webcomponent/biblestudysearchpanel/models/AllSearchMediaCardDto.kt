/*
 * Holds a media results card, with a required count, result list and search URL.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchMediaCardDto(
    val resultsCount: Int,
    val results: List<MediaSearchResultDto>,
    val searchUrl: String,
)
