/*
 * Reports the user's owned subscription tier to analytics as an identify call, marking it as a
 * free trial when the store has a trial offer for that product. On construction it starts an IO
 * coroutine that reports once. It then launches a second coroutine that collects purchase results
 * and reports again after each success. Because collectLatest is used, a report still running is
 * cancelled when a newer result arrives.
 */
package com.solvolio.data.store

import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.store.models.SubscriptionTier
import com.solvolio.data.tracking.AnalyticsTracker
import com.solvolio.data.tracking.ampli.Identify
import com.solvolio.data.tracking.ampli.Identify.MobileSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StoreTracker(
    private val appStoreRepository: AppStoreRepository?,
    private val purchaseAuthority: PurchaseAuthority,
    private val logosStoreRepository: LogosStoreRepository,
    private val analyticsTracker: AnalyticsTracker,
) {
    init {
        val trackingScope = CoroutineScope(Dispatchers.IO)
        trackingScope.launch {
                trackSubscriptionStatus()

                // Track the subscription status again after every successful purchase.
                trackingScope.launch {
                    // Collection begins only after the initial report above has finished.
                    purchaseAuthority.purchaseResult
                        .collectLatest { result ->
                            if (result is StoreResult.Success) {
                                trackSubscriptionStatus()
                            }
                        }
                }
            }
    }

    internal suspend fun trackSubscriptionStatus() {
        val subscription = logosStoreRepository.getOwnedSubscription()
        // This is false when appStoreRepository is null, when there is no subscription, or when
        // the subscription has no productId.
        val isEligibleForFreeTrial =
            subscription?.productId?.let { appStoreRepository?.hasFreeTrialOffer(it) } == true
        analyticsTracker.identify(
            null,
            Identify(
                mobileSubscription = when (subscription?.tier) {
                    // For example, LOGOS_PREMIUM with a trial offer reports
                    // LOGOS_PREMIUM_FREE_TRIAL. A missing subscription or an unlisted tier maps to
                    // NONE.
                    SubscriptionTier.LOGOS_PLUS -> if (isEligibleForFreeTrial) MobileSubscription.LOGOS_PLUS_FREE_TRIAL else MobileSubscription.LOGOS_PLUS
                    SubscriptionTier.LOGOS_PREMIUM -> if (isEligibleForFreeTrial) MobileSubscription.LOGOS_PREMIUM_FREE_TRIAL else MobileSubscription.LOGOS_PREMIUM
                    else -> MobileSubscription.NONE
                }
            )
        )
    }
}
