/*
 * Books search result payload: a required summary and view settings, plus an optional view that
 * defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsDto(
    val summary: BooksSearchResultsSummaryDto,
    val viewSettings: BooksSearchResultsViewSettingsDto,
    val view: BooksSearchResultsViewDto? = null,
)
