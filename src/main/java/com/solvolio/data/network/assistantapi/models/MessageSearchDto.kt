/*
 * Search response holding an optional query kind and an optional result list.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageSearchDto(
    val kind: SearchQueryKind? = null,
    val results: List<MessageSearchResultDto>? = null
)
