/*
 * Conversation record whose properties all default to null, so JSON lacking any of them still
 * deserializes.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ConversationDto(
    val id: String? = null,
    val title: String? = null,
    val created: Date? = null,
    val updated: Date? = null,
    val firstMessage: MessageDto? = null
)
