package com.solvolio.insights

// Reloads the sermon and Bible study cards.
internal suspend fun InsightsViewModel.refreshSermons(refreshSermonsFlag: Unit) {
    // The Unit flag carries no data; sermons and Bible studies reload together.
    updateSermonsAndBibleStudies()
}
