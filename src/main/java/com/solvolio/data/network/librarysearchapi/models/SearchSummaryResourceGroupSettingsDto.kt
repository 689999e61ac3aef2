package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Parameters used to create the grouped summary results.
 *
 * @property limit The maximum number of groups.
 * @property next The token used to request the next page of results.
 * @property grouping How the resources were grouped.
 * @property sort How the groups were sorted.
 */
@JsonClass(generateAdapter = true)
data class SearchSummaryResourceGroupSettingsDto(
  val limit: Int? = null,
  val next: String? = null,
  val grouping: SearchSummaryResourceGrouping? = null,
  val sort: SearchSummaryResourceGroupSort? = null
)
