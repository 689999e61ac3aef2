/*
 * Represents a message's id, role, content blocks, usage, footnotes, attachments, stop flag and
 * error, each optional and null by default.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDto(
    val id: String? = null,
    val role: MessageRole? = null,
    val blocks: List<MessageBlockDto>? = null,
    val usage: MessageUsageDto? = null,
    val footnotes: List<MessageFootnoteDto>? = null,
    val attachments: List<MessageAttachmentDto>? = null,
    val wasStopped: Boolean? = null,
    val error: Exception? = null,
)
