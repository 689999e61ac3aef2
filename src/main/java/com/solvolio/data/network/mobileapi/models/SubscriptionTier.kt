/*
 * Subscription tier values: four named tiers plus an unknown entry.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class SubscriptionTier {
  plus,
  premium,
  pro,
  max,
  unknown,
}
