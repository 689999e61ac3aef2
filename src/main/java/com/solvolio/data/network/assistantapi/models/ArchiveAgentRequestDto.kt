/*
 * Request body with one required field, the agent's name.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArchiveAgentRequestDto(
    val agentName: String,
)
