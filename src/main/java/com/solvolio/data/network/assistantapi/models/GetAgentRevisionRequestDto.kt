package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Data Transfer Object for agent revision retrieval with optional file inclusion.
 *
 * @property agentName Agent name identifier.
 * @property revision Specific agent revision ID to retrieve.
 * @property includeFiles Optional flag to include file contents in the response.
 */
@JsonClass(generateAdapter = true)
data class GetAgentRevisionRequestDto(
  val agentName: String,
  val revision: String,
  val includeFiles: Boolean? = null,
)
