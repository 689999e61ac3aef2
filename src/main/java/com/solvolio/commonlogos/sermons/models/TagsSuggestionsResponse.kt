package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

/**
 * The tag suggestions returned to the editor; items is required.
 */
@JsonClass(generateAdapter = true)
data class TagsSuggestionsResponse(val items: List<TagSuggestion>)
