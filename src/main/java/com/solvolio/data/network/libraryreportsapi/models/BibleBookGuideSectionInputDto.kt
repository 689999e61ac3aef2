package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Input for requesting a Bible book guide section.
 */
@JsonClass(generateAdapter = true)
public data class BibleBookGuideSectionInputDto(
  val linkLimit: Int? = null,
  val next: String? = null,
)
