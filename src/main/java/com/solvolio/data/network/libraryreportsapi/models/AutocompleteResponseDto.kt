package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Autocomplete response holding the suggestion [items] and an optional [hasMore] flag.
 */
@JsonClass(generateAdapter = true)
public data class AutocompleteResponseDto(
  /**
   * The suggestions.
   */
  val items: List<AutocompleteItemDto>,
  /**
   * Whether more matches exist than were returned; may be absent.
   */
  val hasMore: Boolean? = null,
)
