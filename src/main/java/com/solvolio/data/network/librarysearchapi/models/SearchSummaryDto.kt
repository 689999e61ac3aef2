package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Search summary response.
 */
@JsonClass(generateAdapter = true)
public data class SearchSummaryDto(
  /**
   * The total number of resources in this search.
   */
  public val totalResources: Int? = null,
  /**
   * The total number of results in this search.
   */
  public val totalResults: Int? = null,
  /**
   * The total number of hits in this search.
   */
  public val totalHits: Int? = null,
  /**
   * Result summary per resource.
   */
  public val resources: List<SearchSummaryResourceDto>? = null,
  /**
   * Url to use to get the next result summary resources.
   */
  public val nextResources: String? = null,
  /**
   * Result summary per resource group.
   */
  public val resourceGroups: List<SearchSummaryResourceGroupDto>? = null,
  /**
   * Url to use to get the next result summary resource groups.
   */
  public val nextResourceGroups: String? = null
)
