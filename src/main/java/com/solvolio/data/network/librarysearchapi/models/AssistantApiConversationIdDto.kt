/*
 * Identifies a conversation together with its assistant; JSON must supply both strings.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssistantApiConversationIdDto(
    val conversationId: String,
    val assistant: String,
)
