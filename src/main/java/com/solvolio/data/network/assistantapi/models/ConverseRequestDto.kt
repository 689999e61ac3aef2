/*
 * Holds the data for a converse request and is serialized by a generated Moshi adapter; only
 * settings has no default, and every other property defaults to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConverseRequestDto(
        val conversationId: String? = null,
        val lastMessageId: String? = null,
        val settings: ConversationSettingsDto,
        val userMessage: MessageDto? = null,
        val assistantMessage: MessageDto? = null,
        val title: String? = null,
)
