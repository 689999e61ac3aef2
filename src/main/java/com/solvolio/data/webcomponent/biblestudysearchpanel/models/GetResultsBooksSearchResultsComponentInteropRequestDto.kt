/*
 * Holds a books search-results request: required search id and view settings, plus optional group
 * fields and next, all defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResultsBooksSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val viewSettings: BooksSearchResultsViewSettingsDto,
    val groupValue: String? = null,
    val groupValueIsMissing: Boolean? = null,
    val groupSummaryDataIsUnknown: Boolean? = null,
    val next: String? = null,
)
