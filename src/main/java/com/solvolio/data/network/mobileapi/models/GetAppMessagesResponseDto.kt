/*
 * Response body with an optional list of messages, null when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAppMessagesResponseDto(
    val messages: List<AppMessageDto>? = null,
)
