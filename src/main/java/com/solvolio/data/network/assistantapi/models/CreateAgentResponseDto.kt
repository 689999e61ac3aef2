/*
 * Holds one required agent; Moshi generates its JSON adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAgentResponseDto(
    val agent: AgentDto,
)
