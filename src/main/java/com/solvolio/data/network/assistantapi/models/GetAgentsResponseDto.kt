/*
 * Response listing agents, with an optional next value defaulting to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAgentsResponseDto(

    val agents: List<AgentDto>,

    val next: String? = null
)
