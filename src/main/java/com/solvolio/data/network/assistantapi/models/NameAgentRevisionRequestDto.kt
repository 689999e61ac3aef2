/*
 * Request body carrying three required, non-null strings: agentName, revisionId and name.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NameAgentRevisionRequestDto(
  public val agentName: String,
  public val revisionId: String,
  public val name: String,
)
