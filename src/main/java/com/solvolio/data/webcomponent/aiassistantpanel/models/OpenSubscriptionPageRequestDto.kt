/*
 * Both fields are optional and default to null when absent from JSON.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenSubscriptionPageRequestDto(
  val uiLocations: List<String>? = null,
  val mode: AssistantMode? = null
)
