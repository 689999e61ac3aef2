/*
 * Holds one autocomplete suggestion whose four properties are required, non-null strings.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AutoCompleteSuggestionDto(
    val title: String,
    val subtitle: String,
    val kind: String,
    val reference: String
)
