package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Both fields are required; the adapter rejects a missing or null value.
 */
@JsonClass(generateAdapter = true)
data class GetSharedConversationRequestDto(
    val assistant: String,
    val shareToken: String
)
