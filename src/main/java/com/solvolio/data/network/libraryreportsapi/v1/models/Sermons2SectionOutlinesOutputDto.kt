package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Represents the output for the outlines module.
 */
@JsonClass(generateAdapter = true)
public data class Sermons2SectionOutlinesOutputDto(
  /**
   * Provides additional information on how a section article list should be displayed.
   */
  public val articleList: ArticleListDto? = null,
  /**
   * The article list groups of the section.
   */
  public val groups: List<ArticleListGroupDto>? = null,
)
