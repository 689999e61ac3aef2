/*
 * Moshi JSON model with nullable value, title and isMissing defaulting to null, plus a required
 * BooksSearchResultsGroupDto data.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BooksSearchResultsMetadataGroupDto(
  val value: String? = null,
  val title: String? = null,
  val isMissing: Boolean? = null,
  val `data`: BooksSearchResultsGroupDto,
)
