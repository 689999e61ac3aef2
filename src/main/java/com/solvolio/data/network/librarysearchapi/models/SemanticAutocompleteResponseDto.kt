/*
 * Holds the autocomplete strings; the list is null when none are given.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SemanticAutocompleteResponseDto(public val completions: List<String>? = null)
