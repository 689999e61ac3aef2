/*
 * Grouping kinds for search results; Moshi maps each constant by its name.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class BooksSearchResultsGroupKind {
    none,
    book,
    author,
    type,
    series,
    libraryLocation,
    unknown
}
