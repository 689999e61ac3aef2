/*
 * Grouping values, read and written by Moshi as their constant names.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SearchSummaryResourceGrouping {
    author,
    series,
    type,
    unknown
}
