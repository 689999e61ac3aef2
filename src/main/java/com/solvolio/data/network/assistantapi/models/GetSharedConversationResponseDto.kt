/*
 * Shared conversation payload: a title and its messages, both required.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSharedConversationResponseDto(
    val title: String,
    val messages: List<MessageDto>
)
