/*
 * Request wrapper with six optional sub-requests. Each defaults to null, so a caller can set any
 * subset, usually just one.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Moshi pairs this class with BooksSearchResultsComponentInteropRequestDtoJsonAdapter, found by
 * the class name plus the JsonAdapter suffix.
 */
@JsonClass(generateAdapter = true)
data class BooksSearchResultsComponentInteropRequestDto(
    val getGroups: GetGroupsBooksSearchResultsComponentInteropRequestDto? = null,
    val getResults: GetResultsBooksSearchResultsComponentInteropRequestDto? = null,
    val getView: GetViewBooksSearchResultsComponentInteropRequestDto? = null,
    val getLibraryLocationStats: GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto? = null,
    val getResultSummary: GetResultSummarySearchResultsComponentInteropRequestDto? = null,
    val getResultsSynopsisV2: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto? = null,
)
