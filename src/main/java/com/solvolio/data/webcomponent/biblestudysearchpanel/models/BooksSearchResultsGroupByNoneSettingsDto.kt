/*
 * Moshi-serialized settings holding an optional sortability flag, the available sort kinds and the
 * selected one.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsGroupByNoneSettingsDto(
    val canSortResults: Boolean? = null,
    val resultSortKinds: List<ResultSortKind>,
    val selectedResultSortKind: ResultSortKind
)
