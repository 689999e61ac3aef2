/*
 * Carries one required stop token, sent to the server as a JSON object.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StopConversationRequestDto(val stopToken: String)
