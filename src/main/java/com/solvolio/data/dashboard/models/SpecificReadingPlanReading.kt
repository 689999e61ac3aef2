/*
 * Holds a reading's optional resource id, version, offset, reference and display text, each
 * defaulting to null.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificReadingPlanReading(
  val resourceId: String? = null,
  val resourceVersion: String? = null,
  val offset: Int? = null,
  val reference: String? = null,
  val displayText: String? = null
)
