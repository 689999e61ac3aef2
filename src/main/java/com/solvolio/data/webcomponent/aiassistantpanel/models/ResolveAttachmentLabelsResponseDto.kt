/*
 * Response body carrying an optional list of attachment labels, null by default.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ResolveAttachmentLabelsResponseDto(
  public val labels: List<AttachmentLabelDto>? = null,
)
