/*
 * Contract for setting the active worksheet section and toggling its indicator, joined with the
 * active panel provider and workspace observer roles.
 */
package com.solvolio.workspace

import com.solvolio.core.workspace.ActivePanelProvider
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.WorkspaceManager
import kotlinx.coroutines.flow.StateFlow

interface IActivePanelManager : ActivePanelProvider, WorkspaceManager.WorkspaceObserver {

    fun isActivePanelIndicatorEnabled(): StateFlow<Boolean>

    fun setActivePanel(worksheetSection: WorksheetSection?)

    fun setActivePanelIndicatorEnabled(enabled: Boolean)
}
