/*
 * Plain data holder for one message block, with every property nullable and defaulting to null, so
 * any subset of JSON keys produces a valid instance.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageBlockDto(
    val id: String? = null,
    val inlines: List<MessageInlineDto>? = null,
    val quoteDepth: Int? = null,
    val listIndent: Int? = null,
    val itemBullet: String? = null,
    val itemNumber: Int? = null,
    val headingLevel: Int? = null,
    val search: MessageSearchDto? = null,
    val delta: Boolean? = null,
    val debug: MessageDebugDto? = null,
    val status: MessageStatusDto? = null,
)
