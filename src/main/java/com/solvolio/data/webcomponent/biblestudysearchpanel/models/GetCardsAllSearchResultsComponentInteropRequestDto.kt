/*
 * Request pairing a search id with a card source id. Both strings are required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCardsAllSearchResultsComponentInteropRequestDto(
  val searchId: String,
  val cardSourceId: String,
)
