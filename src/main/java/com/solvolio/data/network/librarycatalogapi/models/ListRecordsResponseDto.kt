/*
 * Holds a listing result: a total count, records, facets and language, each nullable with a null
 * default and mapped by a generated Moshi adapter.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListRecordsResponseDto(
    val total: Long? = null,
    val records: List<RecordDto>? = null,
    val facets: List<RecordFacetDto>? = null,
    val userLanguage: String? = null
)
