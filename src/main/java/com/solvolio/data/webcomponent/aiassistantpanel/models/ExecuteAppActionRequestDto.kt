/*
 * Request body that holds one optional app action, which is null when omitted.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExecuteAppActionRequestDto(
  val action: AppActionDto? = null,
)
