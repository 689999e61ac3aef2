package com.solvolio.commonlogos.study

/**
 * Any app settings change triggers a Bible and recent-data refresh.
 */
private suspend fun StudyViewModel.refreshAfterAppSettingsChange() {
    refreshBibleAndRecentData()
}
