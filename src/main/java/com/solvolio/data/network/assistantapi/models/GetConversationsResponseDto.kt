/*
 * Holds the conversations list and an optional next value, which is absent by default.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetConversationsResponseDto(
  val conversations: List<ConversationDto>,
  val next: String? = null,
)
