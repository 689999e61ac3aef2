/*
 * Wraps one required, non-null shareToken string.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareConversationResponseDto(
    val shareToken: String,
)
