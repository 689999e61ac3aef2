/*
 * Bundles a question, a conversation id, an assistant string and an assistant message of any JSON
 * shape.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CopyAnswerToClipboardRequest(
    val question: String,
    val conversationId: String,
    val assistant: String,
    val assistantMessage: Any
)
