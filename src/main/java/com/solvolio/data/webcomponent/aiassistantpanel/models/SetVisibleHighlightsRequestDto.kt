/*
 * Groups text ranges by resource id for citations and attachments, and adds reference strings;
 * every property defaults to null.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetVisibleHighlightsRequestDto(
  val citationsByResourceId: Map<String, List<TextRangeDto>>? = null,
  val attachmentsByResourceId: Map<String, List<TextRangeDto>>? = null,
  val references: List<String>? = null,
)
