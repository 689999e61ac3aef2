package com.solvolio.insights

// Call to refresh the Insights card contents.
internal suspend fun InsightsViewModel.handleRefresh(refreshFlag: Unit) {
    // The Unit flag carries no data; each emission triggers a full refresh.
    refresh()
}
