package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * A group of resources in a grouped search summary.
 *
 * @property groupName The name of this group.
 * @property groupTitle A human-friendly title for this group.
 * @property resourceIds The IDs of the resources within this group.
 */
@JsonClass(generateAdapter = true)
data class SearchSummaryResourceGroupDto(
  val groupName: String? = null,
  val groupTitle: String? = null,
  val resourceIds: List<String>? = null,
  val totalResults: Int? = null,
  val totalHits: Int? = null
)
