package com.solvolio.insights

import com.solvolio.data.insights.models.MaximizedInsightsCard

// Update the maximized cards when one is maximized or minimized.
@Suppress("UNUSED_PARAMETER")
internal suspend fun InsightsViewModel.handleMaximizedCard(maximizedInsightsCard: MaximizedInsightsCard?) {
    // The argument is ignored; every maximize or minimize saves all maximized cards.
    saveMaximizedCards()
}
