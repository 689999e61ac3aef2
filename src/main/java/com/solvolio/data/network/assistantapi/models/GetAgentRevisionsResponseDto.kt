/*
 * Response body listing an agent's revisions, with a next cursor for fetching further pages.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetAgentRevisionsResponseDto(
  public val agent: AgentDto,
  public val revisions: List<AgentRevisionDto>,
  public val next: String? = null,
)
