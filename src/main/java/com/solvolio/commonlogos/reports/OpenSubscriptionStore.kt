/*
 * Loads marketing infos for the given feature id from the store repository. It then navigates to
 * the subscription screen with the factbook panel as the source.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.store.subscription.SubscriptionScreen

internal suspend fun ReportsFragment.openSubscriptionStore(featureLogosId: String) {
    val marketingInfos =
        logosStoreRepository.getMarketingInfos(featureLogosId)
    screenNavigator.navigate(
        SubscriptionScreen(
            source = StorefrontShowSubscription.Source.FACTBOOK_PANEL,
            marketingInfos = marketingInfos,
        )
    )
}
