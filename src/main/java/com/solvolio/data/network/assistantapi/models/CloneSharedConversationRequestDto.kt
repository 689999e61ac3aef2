/*
 * Request body made of two required, non-null strings, which
 * CloneSharedConversationRequestDtoJsonAdapter reads and writes.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloneSharedConversationRequestDto(
    val assistant: String,
    val shareToken: String
)
