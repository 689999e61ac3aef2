/*
 * Request body pairing an optional query with optional settings; both default to null.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSuggestionsRequestDto (
    val query: AutoCompleteQueryDto? = null,
    val morphBuilderSettings: MorphBuilderSettingsDto? = null,
)
