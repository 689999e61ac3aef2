/*
 * Request body naming an assistant and conversation, with three optional fields defaulting to
 * null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderMessagesRequestDto(
  val assistant: String,
  val conversationId: String,
  val lastMessageId: String? = null,
  val messageIds: List<String>? = null,
  val userLanguage: String? = null,
)
