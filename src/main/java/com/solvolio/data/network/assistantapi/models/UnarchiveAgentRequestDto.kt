package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

/**
 * Serialized as a JSON object with one required string field, agentName.
 */
@JsonClass(generateAdapter = true)
data class UnarchiveAgentRequestDto(val agentName: String)
