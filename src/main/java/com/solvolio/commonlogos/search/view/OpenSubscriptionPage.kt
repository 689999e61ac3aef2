/*
 * Opens the subscription storefront for a search feature that needs a license. The feature picks a
 * license, the store repository fetches marketing info for that license, and the navigator shows
 * the subscription screen.
 */
package com.solvolio.commonlogos.search.view

import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.SubscriptionFeature
import com.solvolio.digitallibrary.LicenseManagerFeature
import com.solvolio.store.subscription.SubscriptionScreen

internal suspend fun SearchFragment.showSubscriptionPage(feature: SubscriptionFeature) {
    // Only four features map to a license. Any other feature returns early, so nothing is fetched
    // and no navigation happens.
    val licenseManagerFeature = when (feature) {
        SubscriptionFeature.smartSearch ->
            LicenseManagerFeature.AI_ASSISTED_ARTICLE_SEARCH.license
        SubscriptionFeature.bibleSearch ->
            LicenseManagerFeature.AI_ASSISTED_BIBLE_SEARCH.license
        SubscriptionFeature.bibleSynopsis ->
            LicenseManagerFeature.BIBLE_SEARCH_RESULTS_SYNOPSIS.license
        SubscriptionFeature.synopsis -> LicenseManagerFeature.SEARCH_RESULTS_SYNOPSIS.license
        else -> return
    }
    val marketingInfos = logosStoreRepository.getMarketingInfos(licenseManagerFeature)
    // The source is the same for every mapped feature.
    screenNavigator.navigate(
        SubscriptionScreen(StorefrontShowSubscription.Source.SMART_BIBLE_SEARCH, marketingInfos)
    )
}
