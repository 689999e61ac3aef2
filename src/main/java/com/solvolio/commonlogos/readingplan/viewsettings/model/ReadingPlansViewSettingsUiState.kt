/*
 * Screen state is exactly one of four cases: Loading, Error, Empty or Success, where Success holds
 * the plan items and both Empty and Success carry the two enabled flags.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.model

sealed class ReadingPlansViewSettingsUiState {
    object Loading : ReadingPlansViewSettingsUiState()
    data object Error : ReadingPlansViewSettingsUiState()

    /**
     * Only Empty has showPlanSelectionToggle, and here both enabled flags default to true while
     * Success must set them.
     */
    data class Empty(
        val showPlanSelectionToggle: Boolean = false,
        val isResourceReadingPlansEnabled: Boolean = true,
        val isRibbonEnabled: Boolean = true,
    ) : ReadingPlansViewSettingsUiState()

    data class Success(
        val readingPlans: List<ReadingPlanViewSettingsItem>,
        val isResourceReadingPlansEnabled: Boolean,
        val isRibbonEnabled: Boolean,
    ) : ReadingPlansViewSettingsUiState()
}
