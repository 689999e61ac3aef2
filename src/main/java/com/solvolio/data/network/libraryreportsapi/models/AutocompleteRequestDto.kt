/*
 * Autocomplete request with required text, plus optional language, report kind, purpose and limit,
 * all defaulting to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutocompleteRequestDto(
    val text: String,
    val language: String? = null,
    val reportKind: ReportKind? = null,
    val purpose: AutocompletePurpose? = null,
    val limit: Int? = null,
)
