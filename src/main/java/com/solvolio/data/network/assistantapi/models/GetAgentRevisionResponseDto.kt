/*
 * Response body for an agent revision request, carrying the agent, its revision, and optional
 * definition files and validation message.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetAgentRevisionResponseDto(
  public val agent: AgentDto,
  public val revision: AgentRevisionDto,
  public val files: List<AgentDefinitionFileDto>? = null,
  public val validationErrorMessage: String? = null,
)
