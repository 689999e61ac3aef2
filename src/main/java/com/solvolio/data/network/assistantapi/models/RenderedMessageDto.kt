package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/** A single rendered message from the render-messages response. */
@JsonClass(generateAdapter = true)
public data class RenderedMessageDto(
  val messageId: String,
  val richTextXml: String? = null,
  val plainText: String? = null,
)
