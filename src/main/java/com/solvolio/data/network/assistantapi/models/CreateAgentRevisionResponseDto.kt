/*
 * Response to creating an agent revision: agent and revision are required, while existed and
 * dryRun are optional flags defaulting to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAgentRevisionResponseDto(
  val agent: AgentDto,
  val revision: AgentRevisionDto,
  val existed: Boolean? = null,
  val dryRun: Boolean? = null,
)
