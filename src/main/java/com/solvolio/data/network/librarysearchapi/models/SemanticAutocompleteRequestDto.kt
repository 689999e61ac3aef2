/*
 * Request body for semantic autocomplete; queryString is required, while language and limit are
 * optional.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SemanticAutocompleteRequestDto(
    val queryString: String,
    val userLanguage: String? = null,
    val limit: Int? = null
)
