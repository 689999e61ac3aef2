/*
 * Suggestion response payload: optional item list and optional morph builder, each defaulting to
 * null.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSuggestionsResponseDto(
    val items: List<AutoCompleteSuggestionDto>? = null,
    val morphBuilder: MorphBuilderDto? = null
)
