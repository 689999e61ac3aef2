package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * A single topic autocomplete suggestion.
 *
 * `reference` and `title` are required; `subtitle` is optional.
 */
@JsonClass(generateAdapter = true)
public data class UavAutocompleteItemDto(
  public val reference: String,
  public val title: String,
  public val subtitle: String? = null,
)
