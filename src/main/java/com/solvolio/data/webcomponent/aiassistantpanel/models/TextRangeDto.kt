/*
 * Describes a span by an offset and a length, both required integers.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeDto(
  val indexedOffset: Int,
  val indexedLength: Int,
)
