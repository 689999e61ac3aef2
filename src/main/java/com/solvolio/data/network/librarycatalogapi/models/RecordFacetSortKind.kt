/*
 * Sort orders for facet terms, by count or by term, each ascending or descending, plus unknown.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RecordFacetSortKind {
    countDescending,
    countAscending,
    termDescending,
    termAscending,
    unknown
}
