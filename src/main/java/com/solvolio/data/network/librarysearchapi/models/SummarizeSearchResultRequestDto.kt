/*
 * Request body for summarizing one search result; every field is optional and defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SummarizeSearchResultRequestDto(
  public val queryString: String? = null,
  public val userLanguage: String? = null,
  public val searchResult: SearchResultDto? = null,
  public val includeUsage: Boolean? = null,
)
