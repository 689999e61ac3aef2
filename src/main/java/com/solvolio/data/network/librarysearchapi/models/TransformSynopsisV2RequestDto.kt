/*
 * Request body where every property is nullable and defaults to null, so callers set only the
 * fields they need.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransformSynopsisV2RequestDto(
    val synopsis: List<SynopsisContentBlockDto>? = null,
    val synopsisMessage: Any? = null,
    val conversation: AssistantApiConversationIdDto? = null,
    val userLanguage: String? = null,
    val citationFormatName: String? = null,
    val includeHyperlinksInCitations: Boolean? = null,
)
