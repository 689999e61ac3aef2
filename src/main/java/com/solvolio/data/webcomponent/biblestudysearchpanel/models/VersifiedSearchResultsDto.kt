/*
 * Carries search results: summary and viewSettings must be present, while viewKinds, view and
 * searchKind default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsDto(
    val summary: VersifiedSearchResultsSummaryDto,
    val viewKinds: List<VersifiedSearchResultsViewKind>? = null,
    val view: VersifiedSearchResultsViewDto? = null,
    val searchKind: SearchKind? = null,
    val viewSettings: VersifiedSearchResultsViewSettingsDto,
)
