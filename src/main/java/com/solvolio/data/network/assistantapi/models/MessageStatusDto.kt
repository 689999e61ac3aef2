/*
 * Message status carrying an optional list of inline items, null by default.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageStatusDto(
    val inlines: List<MessageInlineDto>? = null
)
