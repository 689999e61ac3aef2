/*
 * Maps a click on the insights toolbar button to its stored action: PIN pins the panel through the
 * view model, and CLOSE closes the panel for this worksheet section and then the insights control
 * menu.
 */
package com.solvolio.insights

import android.view.View
import com.solvolio.insights.models.InsightsToolbarAction

/**
 * Performs the insights panel toolbar action when its button is clicked.
 */
internal class ToolbarActionClickListener(
    private val toolbarAction: InsightsToolbarAction?,
    private val insightsView: InsightsView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (toolbarAction) {
            // A null action, like any action other than PIN and CLOSE, makes the click do nothing.
            null -> {}
            InsightsToolbarAction.PIN -> {
                insightsView.viewModel.pinInsightsPanel()
            }
            InsightsToolbarAction.CLOSE -> {
                insightsView.workspaceManager.closeInsightsPanel(insightsView.settings.worksheetSectionId)

                insightsView.insightsControl.closeMenu()
            }
            else -> {}
        }
    }
}
