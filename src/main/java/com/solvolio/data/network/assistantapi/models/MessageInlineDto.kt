package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * A span of text within a block with optional formatting.
 *
 * @property linkUrl URL string for a navigable link.
 * @property appAction Typed in-app action for the span.
 * @property citation Citation metadata for a span.
 */
@JsonClass(generateAdapter = true)
data class MessageInlineDto(
  val id: String? = null,
  val text: String? = null,
  val isBold: Boolean? = null,
  val isItalic: Boolean? = null,
  val reference: String? = null,
  val linkUrl: String? = null,
  val appAction: AppActionDto? = null,
  val citation: MessageCitationDto? = null,
)
