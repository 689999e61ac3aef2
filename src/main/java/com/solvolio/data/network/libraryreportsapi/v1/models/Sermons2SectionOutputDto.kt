package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Represents the output for a sermons section.
 */
@JsonClass(generateAdapter = true)
public data class Sermons2SectionOutputDto(
  /**
   * The subtitle of the section, if available.
   */
  public val subtitle: String? = null,
  /**
   * A list of views for the section.
   */
  public val views: List<SectionViewDto>? = null,
  /**
   * Represents the output for the archives module.
   */
  public val archives: Sermons2SectionArchivesOutputDto? = null,
  /**
   * Represents the output for the outlines module.
   */
  public val outlines: Sermons2SectionOutlinesOutputDto? = null,
)
