/*
 * Holds five nullable values (lens kind, next, summarization token, group kind and sort kind),
 * each defaulting to null, for conversion by TheologiesSectionInputDtoJsonAdapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TheologiesSectionInputDto(
  public val lensKind: ReportLensKind? = null,
  public val next: String? = null,
  public val summarizationToken: String? = null,
  public val groupKind: ArticleListGroupKind? = null,
  public val sortKind: ArticleListSortKind? = null,
)
