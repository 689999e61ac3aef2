/*
 * Response wrapper holding the list of card DTOs for JSON conversion.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCardsAllSearchResultsComponentInteropResponseDto(
  val cards: List<AllSearchCardDto>
)
