/*
 * Carries an optional title, list of links and next string, each defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BibleBookGuideSubcategoryDto(
  public val title: String? = null,
  public val items: List<LinkDto>? = null,
  public val next: String? = null,
)
