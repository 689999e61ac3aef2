/*
 * Wraps the AI credit usage values sent in a host request.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetAiCreditUsageHostInteropRequestDto(
  val aiCreditUsage: AiCreditUsageDto
)
