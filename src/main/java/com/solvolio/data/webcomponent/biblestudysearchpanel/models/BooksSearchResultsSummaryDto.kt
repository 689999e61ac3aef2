/*
 * Summary of one search: a required collection title and three optional counts that default to
 * null when absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BooksSearchResultsSummaryDto(
  public val searchCollectionTitle: String,
  public val hitsCount: Int? = null,
  public val sectionsWithHitsCount: Int? = null,
  public val resourcesWithHitsCount: Int? = null
)
