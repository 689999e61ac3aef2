/*
 * Request naming a conversation id and an assistant, both required strings.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OpenInAiAssistantInteropRequestDto(
  public val conversationId: String,
  public val assistant: String,
)
