package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Request body for topic autocomplete.
 *
 * @property text the topic text to match.
 * @property limit optional cap on the number of suggestions.
 */
@JsonClass(generateAdapter = true)
public data class UavAutocompleteRequestDto(
  public val text: String,
  public val limit: Int? = null,
)
