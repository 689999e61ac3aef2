/*
 * Holds optional view settings for the all, bible, morph and books result views. Each defaults to
 * null, so any of them may be absent from the JSON.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MostRecentSelectedViewSettingsDto(
    val all: AllSearchResultsViewSettingsDto? = null,
    val bible: VersifiedSearchResultsViewSettingsDto? = null,
    val morph: VersifiedSearchResultsViewSettingsDto? = null,
    val books: BooksSearchResultsViewSettingsDto? = null
)
