/*
 * Request naming a required assistant, plus an optional variant defaulting to null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAssistantInfoRequestDto(

    val assistant: String,

    val assistantVariant: String? = null
)
