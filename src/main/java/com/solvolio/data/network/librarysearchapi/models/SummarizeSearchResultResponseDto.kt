/*
 * Response holding richTextXml, a SummaryKind and a SearchUsageDto usage, each nullable and
 * defaulting to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SummarizeSearchResultResponseDto(
  public val richTextXml: String? = null,
  public val summaryKind: SummaryKind? = null,
  public val usage: SearchUsageDto? = null,
)
