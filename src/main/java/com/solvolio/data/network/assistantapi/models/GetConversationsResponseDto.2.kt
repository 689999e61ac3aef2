package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * next defaults to null, so a response without it still parses.
 */
@JsonClass(generateAdapter = true)
data class GetConversationsResponseDto(
    val conversations: List<ConversationDto>,
    val next: String? = null
)
