/*
 * Carries the query, filter, sort, paging, facet and language options for listing records. Every
 * field is nullable and defaults to null, and the annotation has Moshi generate the JSON adapter
 * for it.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListRecordsRequestDto(
    val queryString: String? = null,
    val filter: RecordFilterDto? = null,
    val includeInternal: Boolean? = null,
    val milestoneIndexQuery: MilestoneIndexQueryDto? = null,
    val sorts: List<RecordSortDto>? = null,
    val limit: Int? = null,
    val offset: Int? = null,
    val settings: RecordSettingsDto? = null,
    val totalField: Boolean? = null,
    val facetRequests: List<RecordFacetRequestDto>? = null,
    val userLanguage: String? = null,
    val includeUnlicensed: Boolean? = null,
    val excludeLicensed: Boolean? = null
)
