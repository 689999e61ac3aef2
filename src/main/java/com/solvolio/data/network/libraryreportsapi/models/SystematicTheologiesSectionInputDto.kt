package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Options for loading the Systematic Theologies section
 */
@JsonClass(generateAdapter = true)
data class SystematicTheologiesSectionInputDto(
  /**
   * The maximum number of Systematic Theologies to load
   */
  val limit: Int? = null,
  /**
   * The number of links to show for each Systematic Theology
   */
  val linkLimit: Int? = null,
  /**
   * The cursor to load the next page of Systematic Theologies
   */
  val next: String? = null,
)
