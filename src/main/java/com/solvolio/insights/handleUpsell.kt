package com.solvolio.insights

import com.solvolio.insights.models.InsightsListItem

// Called in response to the upsell state.
internal suspend fun InsightsViewModel.handleUpsell(upsellState: List<InsightsListItem>?) {
    // The upsell list is not read here; each change rebuilds the message.
    updateUpsellMessage()
}
