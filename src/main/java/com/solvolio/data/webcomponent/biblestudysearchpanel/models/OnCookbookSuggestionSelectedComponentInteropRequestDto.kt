/*
 * Carries one query text string under the JSON key queryText.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnCookbookSuggestionSelectedComponentInteropRequestDto(
    val queryText: String
)
