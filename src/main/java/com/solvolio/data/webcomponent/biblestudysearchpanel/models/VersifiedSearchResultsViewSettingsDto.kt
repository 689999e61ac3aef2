package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * View settings for the Versified Search Results Panel.
 */
@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsViewSettingsDto(
    val synopsisIsExpanded: Boolean,
    val selectedViewKind: VersifiedSearchResultsViewKind
)
