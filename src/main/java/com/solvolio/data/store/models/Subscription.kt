/*
 * Pairs a subscription tier with whether Google manages it, and takes productId from the tier.
 */
package com.solvolio.data.store.models

data class Subscription(
    val tier: SubscriptionTier,
    val isManagedByGoogle: Boolean,
) {
    val productId: String? get() = tier.productId
}
