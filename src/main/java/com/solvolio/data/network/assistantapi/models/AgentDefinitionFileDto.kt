/*
 * Holds a required path and optional text, which defaults to null, and is mapped to JSON by Moshi.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentDefinitionFileDto(
    val path: String,
    val text: String? = null,
)
