package com.solvolio.insights

// Reloads the sermon and Bible study cards.
internal suspend fun InsightsViewModel.refreshBibleStudies(refreshBibleStudiesFlag: Unit) {
    // The Unit flag carries no data; Bible studies and sermons reload together.
    updateSermonsAndBibleStudies()
}
