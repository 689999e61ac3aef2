package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Request body used to fetch conversation [conversationId] from the specified [assistant].
 */
@JsonClass(generateAdapter = true)
public data class GetConversationRequestDto(
    val assistant: String,
    val conversationId: String,
    val lastMessageId: String? = null,
    val includeHistory: Boolean? = null,
)
