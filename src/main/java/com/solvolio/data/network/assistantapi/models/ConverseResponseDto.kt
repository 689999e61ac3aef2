/*
 * Response to a conversation turn; only title may be absent or null, and it defaults to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConverseResponseDto(
    val conversationId: String,
    val userMessageId: String,
    val assistantMessage: MessageDto,
    val title: String? = null,
    val status: ConversationStatus,
)
