/*
 * Request for an agent's revisions, paged by limit and a next cursor, optionally including
 * archived ones.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetAgentRevisionsRequestDto(
  public val agentName: String,
  public val includeArchived: Boolean? = null,
  public val limit: Int? = null,
  public val next: String? = null,
)
