package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Model representing output for Systematic Theologies section.
 */
@JsonClass(generateAdapter = true)
data class SystematicTheologiesSectionOutputDto(
  val items: List<LinkGroupDto>? = null,
  /**
   * Cursor for loading the next page of Systematic Theologies section
   */
  val next: String? = null,
)
