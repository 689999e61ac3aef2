/*
 * Response holding two required string IDs, and JSON must give both of them as non-null values.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloneSharedConversationResponseDto(
    val conversationId: String,
    val lastMessageId: String
)
