/*
 * Moshi-serialized message pairing a stream id with an optional converse request.
 */
package com.solvolio.aiassistant

import com.solvolio.data.network.assistantapi.models.ConverseStreamRequestDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamBeginRequest(
    val streamId: String,
    val data: ConverseStreamRequestDto?,
)
