/*
 * Request body for editing a conversation: assistant and conversationId are required, while title
 * and isArchived default to null so they can be left out.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditConversationRequestDto(
  val assistant: String,
  val conversationId: String,
  val title: String? = null,
  val isArchived: Boolean? = null,
)
