/*
 * Publishes a toolbar action. A pin request becomes PIN only in scrolling read view when the
 * worksheet panel, sized for the section's column count, is not a popover; otherwise it becomes
 * null.
 */
package com.solvolio.insights

import com.solvolio.insights.models.InsightsToolbarAction
import com.solvolio.insights.models.WorksheetPanelAlignment

internal suspend fun InsightsViewModel.updateToolbarAction(action: InsightsToolbarAction?, sectionId: String) {
    if (action == InsightsToolbarAction.PIN) {
        val numberOfWorksheetColumns = workspaceManager.getNumberOfWorksheetColumns(sectionId)
        val workspacePanelAlignment = worksheetPanelSize.calculateAlignment(numberOfWorksheetColumns)
        _toolbarAction.value = if (settingsModel.isScrollingReadView && workspacePanelAlignment != WorksheetPanelAlignment.POPOVER) {
            InsightsToolbarAction.PIN
        } else {
            null
        }
    } else {
        // Any other action, including null, is passed through unchanged.
        _toolbarAction.emit(action)
    }
}
