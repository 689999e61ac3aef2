/*
 * Response body holding the required list of rendered messages.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenderMessagesResponseDto(
  val renderedMessages: List<RenderedMessageDto>,
)
