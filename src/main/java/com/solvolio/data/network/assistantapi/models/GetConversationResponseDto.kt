package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Conversation returned from the API, typically in response to
 * a [GetConversationRequestDto].
 */
@JsonClass(generateAdapter = true)
public data class GetConversationResponseDto(
    val title: String,
    val created: Date,
    val updated: Date,
    val messages: List<MessageDto>,
    val historyItems: List<ConversationHistoryItemDto>? = null,
    val userId: Int? = null,
)
