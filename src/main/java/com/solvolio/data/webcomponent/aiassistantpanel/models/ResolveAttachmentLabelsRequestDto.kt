/*
 * Request payload with an optional list of LibraryTextRangeDto attachments, null when not
 * supplied.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.solvolio.data.network.assistantapi.models.LibraryTextRangeDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResolveAttachmentLabelsRequestDto(
  val attachments: List<LibraryTextRangeDto>? = null
)
