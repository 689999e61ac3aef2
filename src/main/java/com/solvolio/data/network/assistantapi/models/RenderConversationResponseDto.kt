/*
 * Response with two optional text fields, richTextXml and plainText, each null when absent.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RenderConversationResponseDto(
  public val richTextXml: String? = null,
  public val plainText: String? = null,
)
