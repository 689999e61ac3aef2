/*
 * A request body with the same six fields read by ConverseRequestDtoJsonAdapter plus an optional
 * cumulative flag; settings alone has no null default.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConverseStreamRequestDto(
    val conversationId: String? = null,
    val lastMessageId: String? = null,
    val settings: ConversationSettingsDto,
    val userMessage: MessageDto? = null,
    val assistantMessage: MessageDto? = null,
    val title: String? = null,
    val cumulative: Boolean? = null
)
