/*
 * Holds a factbook search card: its result entries and the URL of the full search.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchFactbookCardDto(
    val results: List<AllSearchFactbookCardResultDto>,
    val searchUrl: String
)
