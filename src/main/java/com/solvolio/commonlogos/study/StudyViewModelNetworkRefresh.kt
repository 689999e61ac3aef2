/*
 * Refreshes Bible and recent data after a network change.
 */
package com.solvolio.commonlogos.study

internal suspend fun StudyViewModel.refreshAfterNetworkChange() {
    refreshBibleAndRecentData()
}
