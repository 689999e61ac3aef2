/*
 * Facet request body naming the field to group on, sort order, term filter and limit; every
 * property defaults to null.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordFacetRequestDto(
    val field: RecordFilterField? = null,
    val sortKind: RecordFacetSortKind? = null,
    val includeTermsFilter: String? = null,
    val limit: Int? = null,
)
