/*
 * Holds an optional list of guide categories, which is null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BibleBookGuideSectionOutputDto(
  public val items: List<BibleBookGuideCategoryDto>? = null,
)
