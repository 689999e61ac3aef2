/*
 * Holds two required, non-null strings and an optional lastMessageId that defaults to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareConversationRequestDto(
    val assistant: String,
    val conversationId: String,
    val lastMessageId: String? = null,
)
