/*
 * Carries AI credit usage. Only percentageUsed is required; the other three fields default to
 * null.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class AiCreditUsageDto(
  val percentageUsed: Int,
  val resetDate: Date? = null,
  val freeUsesRemaining: Int? = null,
  val freeUsesRemainingByMode: Map<String, Int>? = null,
)
