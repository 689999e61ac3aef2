/*
 * Search answers card with a required results list and URL, and an optional total count.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchAnswersCardDto(
    val resultsCount: Int? = null,
    val results: List<ResourceArticleSearchResultDto>,
    val searchUrl: String,
)
