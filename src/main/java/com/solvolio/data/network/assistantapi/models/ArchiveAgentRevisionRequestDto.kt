/*
 * Request body with two required strings: the agent name and the revision id.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArchiveAgentRevisionRequestDto(
    val agentName: String,
    val revisionId: String,
)
