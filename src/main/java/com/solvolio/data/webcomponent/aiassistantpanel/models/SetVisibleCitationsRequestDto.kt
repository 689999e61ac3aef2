/*
 * Request holding visible citation text ranges per resource id, or null.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetVisibleCitationsRequestDto(
  val citationsByResourceId: Map<String, List<TextRangeDto>>? = null,
)
