/*
 * Pairs a string id with a list of card readings.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenReading(
  val id: String,
  val readings: List<ReadingPlanCardReading>
)
