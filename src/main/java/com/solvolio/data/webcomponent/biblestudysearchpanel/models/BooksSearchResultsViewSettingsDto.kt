package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 *  Books search results view settings
 *
 * @param groupKinds List of supported group kinds
 * @param selectedGroupKind Selected group kind
 * @param groupSettings Group settings DTO
 * @param synopsisIsExpanded True if the synopsis section is expanded
 */
@JsonClass(generateAdapter = true)
data class BooksSearchResultsViewSettingsDto(
    val groupKinds: List<BooksSearchResultsGroupKind>? = null,
    val selectedGroupKind: BooksSearchResultsGroupKind,
    val groupSettings: BooksSearchResultsGroupSettingsDto? = null,
    val synopsisIsExpanded: Boolean,
)
