package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Position within a message.
 *
 * Identifies a location by block and optional inline.
 */
@JsonClass(generateAdapter = true)
data class MessagePositionDto(
  val blockId: String? = null,
  val inlineId: String? = null,
  val textOffset: Int? = null,
) {
}
