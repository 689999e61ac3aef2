/*
 * Request body for creating an agent revision: agentName is required, while name, files and dryRun
 * default to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAgentRevisionRequestDto(
  val agentName: String,
  val name: String? = null,
  val files: List<AgentDefinitionFileDto>? = null,
  val dryRun: Boolean? = null,
)
