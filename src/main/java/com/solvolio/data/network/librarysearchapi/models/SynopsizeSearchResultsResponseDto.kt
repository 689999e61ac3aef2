/*
 * Response model with optional rich-text XML, citations, a suggestion flag and usage data, all
 * defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SynopsizeSearchResultsResponseDto(
  public val richTextXml: String? = null,
  public val citations: List<CitationDto>? = null,
  public val shouldSuggestAiBibleSearch: Boolean? = null,
  public val usage: SearchUsageDto? = null
)
