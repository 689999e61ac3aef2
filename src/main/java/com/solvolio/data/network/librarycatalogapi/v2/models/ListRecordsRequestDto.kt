package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.librarycatalogapi.models.*

/**
 * Every field defaults to null, so a request can be built with only the parameters a given query
 * needs.
 */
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
    val excludeLicensed: Boolean? = null,
)
