/*
 * Carries a message's optional debug text, inline items and untyped info, each defaulting to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDebugDto(
    val text: String? = null,
    val inlines: List<MessageInlineDto>? = null,
    val info: Any? = null,
)
