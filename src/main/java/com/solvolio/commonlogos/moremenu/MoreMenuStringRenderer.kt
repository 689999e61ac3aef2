package com.solvolio.commonlogos.moremenu

import com.solvolio.data.store.models.SubscriptionTier
import com.solvolio.data.tracking.models.FeedbackLevel

/**
 * Interface defining the contract for a class which takes settings enum values and converts them to
 * strings for display in the More menu.
 * This is for formatting [FeedbackLevel] and [SubscriptionTier] values as human-readable strings.
 */
interface MoreMenuStringRenderer {
  /** Get a human-readable string for the given [FeedbackLevel]. */
  fun renderFeedbackLevel(level: FeedbackLevel): String

  /** Get a human-readable string for the given [SubscriptionTier]. */
  fun renderSubscription(subscription: SubscriptionTier): String
}
