/*
 * Moshi model whose only field, results, is a non-null list of AutocompleteResultsDto.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAutocompleteResultsComponentInteropResponseDto(
    val results: List<AutocompleteResultsDto>,
)
