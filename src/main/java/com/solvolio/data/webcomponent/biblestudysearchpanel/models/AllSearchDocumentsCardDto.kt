/*
 * Holds one documents search card: optional totals, its result entries and the URL that opens the
 * full search.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchDocumentsCardDto(
    val hitsCount: Int? = null,
    val documentsCount: Int? = null,
    val results: List<AllSearchDocumentsCardResultDto>,
    val searchUrl: String
)
