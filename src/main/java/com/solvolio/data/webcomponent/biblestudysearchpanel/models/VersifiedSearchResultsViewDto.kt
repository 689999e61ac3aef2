/*
 * Holds one optional section per result view. Each defaults to null, so any key absent from the
 * JSON leaves that view null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsViewDto(
    val passages: VersifiedSearchResultsViewCommonDto? = null,
    val aligned: VersifiedSearchResultsViewCommonDto? = null,
    val analysis: VersifiedSearchResultsViewNativeDto? = null,
    val grid: VersifiedSearchResultsViewNativeDto? = null,
    val fuzzy: VersifiedSearchResultsViewCommonDto? = null,
)
