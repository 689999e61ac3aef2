/*
 * Request body with an optional conversation identifier and title, both defaulting to null.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SetConversationRequestDto(
  public val conversation: ConversationIdDto? = null,
  public val title: String? = null,
)
