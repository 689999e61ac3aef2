/*
 * Moshi-mapped pair of a required conversationId and a required assistant string.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssistantApiConversationIdDto(
    val conversationId: String,
    val assistant: String,
)
