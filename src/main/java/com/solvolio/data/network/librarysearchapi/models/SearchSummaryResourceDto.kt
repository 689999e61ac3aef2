package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Search result counts by resource.
 */
@JsonClass(generateAdapter = true)
public data class SearchSummaryResourceDto(
  /**
   * The resource ID.
   */
  public val resourceId: String? = null,
  /**
   * The resource version.
   */
  public val resourceVersion: String? = null,
  /**
   * The total number of results for the resource.
   */
  public val totalResults: Int? = null,
  /**
   * The total number of hits for the resource.
   */
  public val totalHits: Int? = null
)
