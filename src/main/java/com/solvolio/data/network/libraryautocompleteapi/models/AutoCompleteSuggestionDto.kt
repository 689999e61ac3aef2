/*
 * Holds one autocomplete suggestion read from JSON; every property is nullable and defaults to
 * null, so any member may be absent.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoCompleteSuggestionDto (
    val kind: AutoCompleteKind? = null,
    val icon: AutoCompleteIconKind? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val parsedOffset: Int? = null,
    val parsedLength: Int? = null,
    val text: String? = null,
    val language: String? = null,
    val reference: String? = null,
    val equivalentReferences: List<String>? = null,
    val showsNextSuggestions: Boolean? = null,
)
