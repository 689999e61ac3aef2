/*
 * Holds an upsell prompt for insights: short and optional long text, marketing infos and the
 * storefront tracking source.
 */
package com.solvolio.insights.models

import com.solvolio.data.store.models.MarketingInfo
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription

data class InsightsUpsellMessage(
    val text: CharSequence,
    val marketingInfos: List<MarketingInfo>,
    val trackingSource: StorefrontShowSubscription.Source,
    val longText: CharSequence?,
)
