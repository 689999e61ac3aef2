/*
 * Holds a nullable subtitle, article list, groups and sorts, all defaulting to null, converted to
 * and from JSON by Moshi.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TheologiesSectionOutputDto(
  public val subtitle: String? = null,
  public val articleList: ArticleListDto? = null,
  public val groups: List<ArticleListGroupDto>? = null,
  public val sorts: List<ArticleListSortDto>? = null,
)
