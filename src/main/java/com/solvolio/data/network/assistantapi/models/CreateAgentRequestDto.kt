/*
 * Holds one required agentName string; Moshi generates its JSON adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateAgentRequestDto(
    val agentName: String,
)
