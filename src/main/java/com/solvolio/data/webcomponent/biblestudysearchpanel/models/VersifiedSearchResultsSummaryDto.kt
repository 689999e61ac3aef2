/*
 * Holds the search summary that Moshi reads and writes; documentLevel is required, and the other
 * five fields become null when their keys are absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsSummaryDto(
  val searchCollectionTitle: String? = null,
  val documentLevel: DocumentLevel,
  val hitsCount: Int? = null,
  val singleResource: VersifiedSearchResultsSingleResourceSummaryDto? = null,
  val isValidFuzzyBibleQuery: Boolean? = null,
  val isValidAiBibleQuery: Boolean? = null
)
