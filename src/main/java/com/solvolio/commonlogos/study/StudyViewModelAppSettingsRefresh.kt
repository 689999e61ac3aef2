/*
 * Refreshes Bible and recent data after an app settings change.
 */
package com.solvolio.commonlogos.study

internal suspend fun StudyViewModel.refreshAfterAppSettingsChange() {
    refreshBibleAndRecentData()
}
