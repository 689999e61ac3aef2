/*
 * Turns settings enum values into localized display text, reading Android resources through the
 * Context given at construction. Feedback levels are looked up by position in a string array, and
 * each subscription tier maps to its own string resource.
 */
package com.solvolio.commonlogos.moremenu

import android.content.Context
import com.solvolio.commonlogos.R
import com.solvolio.data.store.models.SubscriptionTier
import com.solvolio.data.tracking.models.FeedbackLevel

/**
 * Default implementation of [MoreMenuStringRenderer].
 * To get access to resources, we need to use a context.
 */
class DefaultMoreMenuStringRenderer(
  private val context: Context
) : MoreMenuStringRenderer {

  override fun renderFeedbackLevel(level: FeedbackLevel): String {
    // The array entries must follow FeedbackLevel's declaration order, so ordinal 0 reads the
    // first entry. If the array has fewer entries than the enum has constants, the index throws
    // ArrayIndexOutOfBoundsException.
    return context.resources.getStringArray(R.array.settings_feedback_level_names_preference)[level.ordinal]
  }

  override fun renderSubscription(subscription: SubscriptionTier): String {
    // This when is an expression with no else branch, so it must cover every tier; adding a
    // constant to SubscriptionTier stops compilation until a branch is added here.
    return when (subscription) {
      SubscriptionTier.LOGOS_PLUS -> context.getString(R.string.subscription_logos_plus)
      SubscriptionTier.LOGOS_PREMIUM -> context.getString(R.string.subscription_logos_premium)
      SubscriptionTier.LOGOS_PRO -> context.getString(R.string.subscription_logos_pro)
      SubscriptionTier.LOGOS_MAX -> context.getString(R.string.subscription_logos_max)
      SubscriptionTier.VERBUM_PLUS -> context.getString(R.string.subscription_verbum_plus)
      SubscriptionTier.VERBUM_PREMIUM -> context.getString(R.string.subscription_verbum_premium)
      SubscriptionTier.VERBUM_PRO -> context.getString(R.string.subscription_verbum_pro)
      SubscriptionTier.VERBUM_MAX -> context.getString(R.string.subscription_verbum_max)
    }
  }
}
