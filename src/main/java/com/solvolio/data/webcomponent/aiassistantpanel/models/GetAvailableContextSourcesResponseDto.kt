/*
 * A response holding an optional list of context sources, which defaults to null when absent.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAvailableContextSourcesResponseDto(
    val contexts: List<ContextSourceDto>? = null
)
