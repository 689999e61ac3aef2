package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object wrapping full agent definition retrieval response.
 *
 * @property agent Complete agent definition
 *
 * @see AgentDto
 */
@JsonClass(generateAdapter = true)
data class GetAgentResponseDto(
  val agent: AgentDto,
)
