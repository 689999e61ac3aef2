/*
 * Holds seven optional feature flags for JSON. Each flag is nullable, so an absent or null key
 * stays distinct from false.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureAvailabilityInfo(
  val enablePopularQuotations: Boolean?,
  val enablePresenterMode: Boolean?,
  val enableSermonAssistant: Boolean?,
  val enableSermonAssistantApplications: Boolean?,
  val enableSermonAssistantIllustrations: Boolean?,
  val enableSermonAssistantQuestions: Boolean?,
  val enableSermonAssistantOutlines: Boolean?
)
