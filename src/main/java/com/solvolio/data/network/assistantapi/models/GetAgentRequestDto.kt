package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object for agent retrieval requests by agent's name.
 *
 * @property agentName Unique agent name/identifier
 *
 * @see GetAgentResponseDto
 */
@JsonClass(generateAdapter = true)
data class GetAgentRequestDto(
  val agentName: String,
)
