/*
 * Developer-tools action that asks the fragment to buy the plus subscription on a monthly term.
 */
package com.solvolio.commonlogos.developer

import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import com.solvolio.data.network.mobileapi.models.SubscriptionTier

suspend fun buyPlusMonthlyCoroutine (fragment: DevelopmentToolsFragment) {
    fragment.buySubscription(SubscriptionTier.plus, SubscriptionTerm.monthly)
}
