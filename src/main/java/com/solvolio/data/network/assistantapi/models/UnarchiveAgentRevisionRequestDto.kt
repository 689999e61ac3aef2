/*
 * Identifies an agent and one of its revisions; both strings are required.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnarchiveAgentRevisionRequestDto(val agentName: String, val revisionId: String)
