/*
 * Moshi response wrapper whose items list of autocomplete DTOs must be present.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UavAutocompleteResponseDto(
    val items: List<UavAutocompleteItemDto>,
)
