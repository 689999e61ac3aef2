/*
 * Response body holding a nullable list of suggestion items.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPassageReferenceSuggestionsResponse(
    val items: List<PassageReferenceSuggestion>?,
)
