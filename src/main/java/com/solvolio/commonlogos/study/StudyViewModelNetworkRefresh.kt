package com.solvolio.commonlogos.study

/**
 * Refreshes on every network change, without checking the new state.
 */
private suspend fun StudyViewModel.refreshAfterNetworkChange() {
    refreshBibleAndRecentData()
}
