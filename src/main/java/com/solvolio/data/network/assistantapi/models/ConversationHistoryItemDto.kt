/*
 * Pairs a parent message ID with a child message ID, and both are required strings.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationHistoryItemDto(
    val parentMessageId: String,
    val childMessageId: String
)
