/*
 * Holds one answer to a suggested question. Every property is nullable and defaults to null, so
 * absent JSON keys yield null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class QuestionsToAskAnswerDto(
    val subscriptionUpsellRichText: String? = null,
    val creditResetDate: Date? = null,
    val assistant: String? = null,
    val conversationId: String? = null,
    val userMessageId: String? = null,
    val assistantMessage: Any? = null
)
