package com.solvolio.insights.models

/**
 * Interface for Insights items that should display upsells.
 */
sealed interface UpsellInsightsListItem {
    /**
     * Null when this item has no upsell message to show.
     */
    val upsellMessage: InsightsUpsellMessage?
}
