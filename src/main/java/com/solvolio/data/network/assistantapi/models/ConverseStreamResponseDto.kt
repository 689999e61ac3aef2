/*
 * Holds six nullable properties that all default to null; @JsonClass tells Moshi codegen to
 * generate its JSON adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConverseStreamResponseDto(
    val conversationId: String? = null,
    val userMessageId: String? = null,
    val assistantMessage: MessageDto? = null,
    val title: String? = null,
    val stopToken: String? = null,
    val status: ConversationStatus? = null,
)
