/*
 * Request body whose four fields (query, language, search results and includeUsage flag) are all
 * optional and default to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SynopsizeSearchResultsRequestDto(
  public val queryString: String? = null,
  public val userLanguage: String? = null,
  public val searchResults: List<SearchResultDto>? = null,
  public val includeUsage: Boolean? = null
)
