/*
 * Request body with required assistant and conversationId strings; lastMessageId and userLanguage
 * default to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenderConversationRequestDto(
  public val assistant: String,
  public val conversationId: String,
  public val lastMessageId: String? = null,
  public val userLanguage: String? = null,
)
